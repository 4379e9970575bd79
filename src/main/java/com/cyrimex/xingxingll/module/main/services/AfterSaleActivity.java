/*
 * Shows a static after-sales page. onCreate inflates the layout, binds the annotated views through
 * ButterKnife, and fills them with a title, contact lines and two blocks of policy text. Taps on
 * the back icon and the phone text arrive in onViewClicked, where back closes the screen.
 */
package com.cyrimex.xingxingll.module.main.services;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.base.BaseActivity;

public class AfterSaleActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_after_sale_tel)
    TextView mTvAfterSaleTel;
    @Bind(R.id.tv_repair_content)
    TextView mTvRepairContent;
    @Bind(R.id.tv_not_repair_content)
    TextView mTvNotRepairContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        // Must follow setContentView, because the bound views are looked up in the layout just
        // set. initView then relies on those fields being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText(getString(R.string.after_sale_message));
        // The service and sales numbers are hard-coded here, one per line, rather than read from
        // resources.
        mTvAfterSaleTel.setText("服务监督电话：0000-00000001\n服务传真：0000-00000002\n销售热线：0000-00000003\n销售传真：0000-00000004");
        mTvRepairContent.setText("冷链管家盒子售后服务严格依据《中华人民共和国消费者权益法》，《中华人民共和国产品质量法》实行售后三包服务，服务内容如下：\n" +
                "1.自您签收日起7日内，本产品出现《冷链管家盒子性能故障表》所列性能故障的情况，经由冷链管家售后服务中心检测确定，可免费享受退货或者换货服务；\n" +
                "2.自您签收日起8日~15日内，本产品出现《冷链管家盒子性能故障表》所列性能故障的情况，经由冷链管家售后服务中心检测确定，可免费享受换货或者维修服务；\n" +
                "3.自您签收日起12个月，本产品出现《冷链管家盒子性能故障表》所列性能故障的情况，经由冷链管家售后服务中心检测确定，可免费享受维修服务。");
        mTvNotRepairContent.setText("1.未经授权的维修、误用、碰撞、疏忽、滥用、进液、事故、改动、不正确的使用非本产品配件，或撕毁、涂改标贴、防伪标记；\n" +
                "2.已超过三包有效期；\n" +
                "3.因不可抗拒力造成的损坏；\n" +
                "4.不符合《冷链管家盒子性能故障表》所列性能故障的情况；\n" +
                "5.因人为原因导致本产品及配件产生《冷链管家盒子性能故障表》所列性能故障。");
    }

    @OnClick({R.id.iv_back, R.id.tv_tel})
    public void onViewClicked(View view) {
        // Dispatches on the ID because one method handles both annotated views.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tel:
                break;
        }
    }
}
