package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of the user id lookup.
 */
public class UserUid extends BaseInfo {
}
