package com.cyvevel.pea.base.hybrid.interfaces;

import org.json.JSONArray;

/**
 * Image saving for web pages, after the storage permission check.
 */
public interface HybridCommonListener {
    void saveImgWithCheck(String url, String fileName);

    void saveImgsWithCheck(JSONArray array, String fileName);
}
