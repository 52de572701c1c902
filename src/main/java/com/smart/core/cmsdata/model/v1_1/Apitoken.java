package com.smart.core.cmsdata.model.v1_1;

/**
 * The app's token, handed out at start.
 */
public class Apitoken extends BaseInfo {
    /**
     * Null until set; getData().getApitoken() then throws NullPointerException.
     */
    private TokenInfo data;

    public TokenInfo getData() {
        return data;
    }

    public void setData(TokenInfo data) {
        this.data = data;
    }

    /**
     * The token every signature is made with.
     */
    public static class TokenInfo {
        /**
         * The same token signs every later request.
         */
        private String apitoken;

        public String getApitoken() {
            return apitoken;
        }

        public void setApitoken(String apitoken) {
            this.apitoken = apitoken;
        }
    }
}
