package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of the home column count.
 */
public class Indexcolnum extends BaseInfo {
}
