// Stand-in for the Bytedance (Pangle) ad SDK (not served): only the members this app calls.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    final boolean supportDeepLink;
    final int imgWidth;
    final int imgHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        supportDeepLink = b.supportDeepLink;
        imgWidth = b.imgWidth;
        imgHeight = b.imgHeight;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int imgWidth;
        private int imgHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imgWidth = width;
            imgHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
