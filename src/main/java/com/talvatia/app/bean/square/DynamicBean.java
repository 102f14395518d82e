package com.talvatia.app.bean.square;

import java.util.List;

/**
 * A user's square dynamics, one row a comment or post. visible marks the first row of a day, which
 * shows the date badge.
 */
public class DynamicBean {
    private List<RowsBean> rows;

    public static class RowsBean {
        private String createTime;
        private String source;
        private String content;
        private String imgUrl;
        private List<String> imgList;
        /**
         * Set on the first row of each day only; whatever fills it decides where the date badges
         * fall, so reordering rows moves them.
         */
        private boolean visible;

        public String getCreateTime() {
            return createTime;
        }

        public String getSource() {
            return source;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
