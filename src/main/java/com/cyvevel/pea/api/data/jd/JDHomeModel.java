/*
 * Paged home reply with choiceItems product cards, a rule link and a hideJD flag.
 */
package com.cyvevel.pea.api.data.jd;

import com.cyvevel.pea.api.BasePageAPIResponse;
import com.cyvevel.pea.api.data.ProductLoveItemModel;

import java.util.List;

public class JDHomeModel extends BasePageAPIResponse {

    public List<ProductLoveItemModel> choiceItems;

    public String ruleLink;
    public boolean hideJD;

}
