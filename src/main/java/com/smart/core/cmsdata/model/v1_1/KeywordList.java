/*
 * Holds hot search keywords. data is an object whose keywords list holds the words, so callers
 * read getData().getKeywords(). Either level may be null when the answer lacks it.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

/**
 * Hot search keywords.
 */
public class KeywordList extends BaseInfo {
    private Keywords data;

    public Keywords getData() {
        return data;
    }

    public void setData(Keywords data) {
        this.data = data;
    }

    /**
     * The keywords.
     */
    public static class Keywords {
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }
    }
}
