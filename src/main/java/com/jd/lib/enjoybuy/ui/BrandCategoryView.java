/*
 * Callbacks the brand category presenter uses to render loaded data or report a load outcome.
 */
package com.jd.lib.enjoybuy.ui;

import com.jd.lib.enjoybuy.bean.Brand;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface BrandCategoryView extends IBaseUI{

    void showBrandCategory(Brand brand);

    void showLoadResult(boolean success);

}
