/*
 * BrandCategoryView in which every method does nothing and isRetain returns false;
 * BrandCategoryPresenter.createNullObject returns it.
 */
package com.jd.lib.enjoybuy.ui;

import com.jd.lib.enjoybuy.bean.Brand;

public final class NullBrandCategoryView implements BrandCategoryView {

    @Override
    public void showBrandCategory(Brand brand) {
    }

    @Override
    public void showLoadResult(boolean success) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public boolean isRetain() {
        return false;
    }
}
