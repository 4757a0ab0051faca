/*
 * Shows a name, a number and a code image fetched for the current member: afterViewInit calls
 * loadData, which requests a RongJunCodeEntity for AccountUtils.getMemberId and fills two text
 * views and an image view. The LoadingView covers the content during each request and then shows
 * nothing, empty or failed; a tap in the failed state runs loadData again. loadData writes to the
 * fields that initView binds, so it relies on initView having run first.
 */
package com.drabetro.cloud.rongjun.code.entity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.jiayu.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 融军码页面
 */
public class RongJunCodeActivity extends BaseActivity {

    private TextView tvName, tvNum;
    private ImageView ivCode;
    private LoadingView loadingView;

    private void loadData() {
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestRongJunQRCode(AccountUtils.getMemberId(this), RongJunCodeEntity.class, new CmsSubscriber<RongJunCodeEntity>(getApplicationContext()) {
            @Override
            public void onSuccess(RongJunCodeEntity rongJunCodeEntity) {
                // Loading is hidden first on every success, so a null result ends on the empty
                // state and not on the spinner.
                loadingView.hideLoading();
                if (null == rongJunCodeEntity) {
                    loadingView.showEmpty();
                    return;
                }
                LogUtils.logInfo(TAG, "onSuccess--rongJunCodeEntity--" + rongJunCodeEntity.getUrl());
                tvName.setText(rongJunCodeEntity.getName());
                tvNum.setText(rongJunCodeEntity.getNumber());
                // The image is loaded by the inherited imageLoader, with options built from
                // AppData's getDefaultId_1_1 resource as the shared placeholder.
                imageLoader.displayImage(rongJunCodeEntity.getUrl(), ivCode, ImageOptionsUtils.getOptions(AppData.getInstance().getDefaultId_1_1()));
            }

            @Override
            public void onFailure(String msg) {
                // Failure only switches the loading view, leaving earlier texts in place; the
                // click listener set in initView gives the retry.
                loadingView.showFailed();
                LogUtils.logInfo(TAG, "onFailure--" + msg);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadData();
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(R.string.rongjun_code);

        tvName = findView(R.id.nameView);
        tvNum = findView(R.id.numView);
        ivCode = findView(R.id.codeIV);


        loadingView = findView(R.id.loadingView);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rongjun_code_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {

    }
}
