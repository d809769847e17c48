package com.raltedex.pptoken.ativity;

import com.raltedex.live.R;

/**
 * Bill list of the coin (交易明细), read with PublicBillActivity's NAME and TYPE extras; its bills
 * open in CoinBillDetailActivity.
 */
public class CoinPublicBillActivity extends PublicBillActivity {

    @Override
    protected int getBillListUrlRes() {
        return R.string.coinBill;
    }

    @Override
    protected Class<?> getDetailActivity() {
        return CoinBillDetailActivity.class;
    }
}
