/*
 * Paged home reply shaped like JDHomeModel, except that the hide flag is named hidePinduoduo.
 */
package com.cyvevel.pea.api.data.pdd;

import com.cyvevel.pea.api.BasePageAPIResponse;
import com.cyvevel.pea.api.data.ProductLoveItemModel;

import java.util.List;

public class PddHomeModel extends BasePageAPIResponse {

    public List<ProductLoveItemModel> choiceItems;

    public String ruleLink;
    public boolean hidePinduoduo;
}
