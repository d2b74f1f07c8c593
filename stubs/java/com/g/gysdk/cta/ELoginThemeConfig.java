// Stand-in for the Getui one-key login SDK (not served): only the members this app calls.
package com.g.gysdk.cta;

import android.graphics.Typeface;

/** Look of the one-key auth page; the builder keeps what the setters were given. */
public class ELoginThemeConfig {
    final Builder values;

    private ELoginThemeConfig(Builder values) {
        this.values = values;
    }

    public static class Builder {
        String authBGImgPath, navReturnImg, logoImg, logBtnImg, logBtnText;
        String checkedImg, uncheckedImg, uncheckedToast;
        String[] privacyTexts, privacyClauses;
        int statusBarColor, navColor, logBtnTextColor, logBtnTextSize;
        int clauseBaseColor, clauseColor, clauseSize;
        int[] navReturnRect, logoRect, numberStyle, sloganStyle, logBtnRect, privacyRect, checkBoxSize;
        boolean lightStatusBar, navReturnHidden, logoHidden, switchAccHidden, privacyChecked;
        Typeface sloganTypeface, clauseBaseTypeface, clauseTypeface;

        public Builder setAuthBGImgPath(String path) {
            authBGImgPath = path;
            return this;
        }

        public Builder setStatusBar(int statusBarColor, int navColor, boolean lightColor) {
            this.statusBarColor = statusBarColor;
            this.navColor = navColor;
            lightStatusBar = lightColor;
            return this;
        }

        public Builder setAuthNavReturnImgView(String img, int width, int height, boolean hidden, int offsetX) {
            navReturnImg = img;
            navReturnRect = new int[]{width, height, offsetX};
            navReturnHidden = hidden;
            return this;
        }

        public Builder setLogoImgView(String img, int width, int height, boolean hidden, int offsetY, int offsetYB, int offsetX) {
            logoImg = img;
            logoRect = new int[]{width, height, offsetY, offsetYB, offsetX};
            logoHidden = hidden;
            return this;
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetYB, int offsetX) {
            numberStyle = new int[]{color, size, offsetY, offsetYB, offsetX};
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            switchAccHidden = hidden;
            return this;
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetYB, int offsetX) {
            sloganStyle = new int[]{color, size, offsetY, offsetYB, offsetX};
            return this;
        }

        public Builder setSloganViewTypeface(Typeface typeface) {
            sloganTypeface = typeface;
            return this;
        }

        public Builder setLogBtnLayout(String img, int width, int height, int offsetY, int offsetYB, int offsetX) {
            logBtnImg = img;
            logBtnRect = new int[]{width, height, offsetY, offsetYB, offsetX};
            return this;
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            logBtnText = text;
            logBtnTextColor = color;
            logBtnTextSize = size;
            return this;
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetYB, int offsetX) {
            privacyRect = new int[]{width, offsetY, offsetYB, offsetX};
            return this;
        }

        public Builder setPrivacyCheckBox(String unchecked, String checked, boolean defaultChecked, int width, int height) {
            uncheckedImg = unchecked;
            checkedImg = checked;
            privacyChecked = defaultChecked;
            checkBoxSize = new int[]{width, height};
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            clauseBaseColor = baseColor;
            this.clauseColor = clauseColor;
            clauseSize = size;
            return this;
        }

        public Builder setPrivacyTextView(String start, String and, String separator, String end) {
            privacyTexts = new String[]{start, and, separator, end};
            return this;
        }

        public Builder setPrivacyClauseViewTypeface(Typeface base, Typeface clause) {
            clauseBaseTypeface = base;
            clauseTypeface = clause;
            return this;
        }

        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3, String url3) {
            privacyClauses = new String[]{name1, url1, name2, url2, name3, url3};
            return this;
        }

        public Builder setPrivacyUnCheckedToastText(String text) {
            uncheckedToast = text;
            return this;
        }

        public ELoginThemeConfig build() {
            return new ELoginThemeConfig(this);
        }
    }
}
