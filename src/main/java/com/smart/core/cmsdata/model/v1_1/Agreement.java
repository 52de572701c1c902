package com.smart.core.cmsdata.model.v1_1;

/**
 * Response of the user agreement and privacy texts.
 */
public class Agreement extends BaseInfo {
    /**
     * Null until set; check it before reading the title or content.
     */
    private AgreementInfo data;

    public AgreementInfo getData() {
        return data;
    }

    public void setData(AgreementInfo data) {
        this.data = data;
    }

    /**
     * The title and the HTML text of one agreement.
     */
    public static class AgreementInfo {
        private String title;
        /**
         * Holds HTML text, not plain text, so render it as HTML.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
