/*
 * Offers the actions for one attendance card: report it lost, cancel the loss, or put it back in
 * use. Each action is sent to ContactsTimeCardOPPresenter with the cardId extra. rend picks the
 * visible buttons from the "status" extra, and each click sends one request. The presenter answers
 * through the matching Success and Failed methods. Each success shows a toast, sets RESULT_OK and
 * closes the screen; a failure leaves it open.
 */
package cn.selrilia.android.easyhome.teacher.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.selrilia.android.easyhome.teacher.R;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.base.view.BaseModuleActivity;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsTimeCardOPContract;
import cn.selrilia.android.easyhome.teacher.presenter.ContactsTimeCardOPPresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.util.ClickUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.StringUtils;
import cn.selrilia.android.easyhome.xfzcommon.util.ToastUtils;

/**
 * 考勤卡操作: report a child's card lost, cancel the loss, or put it back in use. The "status"
 * extra (2 在用, 3 挂失, 4 损坏, 5 禁止使用) decides which buttons show; "cardId" names the card.
 */
public class ContactsTimeCardOPActivity extends BaseModuleActivity implements ContactsTimeCardOPContract.View {

    @BindView(R.id.bt_time_card_op_loss)
    Button btTimeCardOpLoss;
    @BindView(R.id.bt_time_card_op_unloss)
    Button btTimeCardOpUnloss;
    @BindView(R.id.bt_time_card_op_recovery)
    Button btTimeCardOpRecovery;
    @BindView(R.id.bt_time_card_op_cancel)
    Button btTimeCardOpCancel;

    private ContactsTimeCardOPPresenter presenter;
    private MainerApplication m_application;
    /**
     * Both stay 0 when the extras are missing; a cardId of 0 is still passed to the presenter
     * unchanged.
     */
    private long cardId = 0;
    private int status = 0;

    @Override
    public void prev(Bundle savedInstanceState) {
        super.prev(savedInstanceState);
        m_application = (MainerApplication) getApplication();
        presenter = new ContactsTimeCardOPPresenter(this, m_application);
    }

    @Override
    public void find() {
        super.find();
    }

    @Override
    public void bind() {
        super.bind();
        btTimeCardOpLoss.setOnClickListener(onClickListener);
        btTimeCardOpUnloss.setOnClickListener(onClickListener);
        btTimeCardOpRecovery.setOnClickListener(onClickListener);
        btTimeCardOpCancel.setOnClickListener(onClickListener);
    }

    @Override
    public void rend() {
        super.rend();
        cardId = getIntent().getLongExtra("cardId", 0);
        status = getIntent().getIntExtra("status", 0);
        // A card in use can only be reported lost, a lost one only found again; a damaged or
        // banned card can be put back in use.
        btTimeCardOpLoss.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        btTimeCardOpUnloss.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        // Status 2 shows only the loss button and 3 only the unloss button. Status 4, 5 or a
        // missing status (0) shows only the recovery button, and the cancel button is always
        // visible.
        btTimeCardOpRecovery.setVisibility(status != 2 && status != 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void post() {
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected int layoutResourceId() {
        return R.layout.activity_contacts_time_card_op;
    }

    private View.OnClickListener onClickListener = v -> {
        // A tap goes on only when ClickUtils.isFastClick() answers true; otherwise it is dropped,
        // the cancel button included.
        if (!ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.bt_time_card_op_loss:
                presenter.lossTimeCard(cardId);
                break;
            case R.id.bt_time_card_op_unloss:
                presenter.unLossTimeCard(cardId);
                break;
            case R.id.bt_time_card_op_recovery:
                presenter.recoveryTimeCard(cardId);
                break;
            case R.id.bt_time_card_op_cancel:
                finish();
                break;
        }
    };

    /**
     * The server's description takes precedence over the fixed text done. For example, an empty
     * description after a loss report shows 挂失成功.
     */
    private void opSuccess(BaseResp response, String done) {
        ToastUtils.getInstance().showToast(StringUtils.isNotEmpty(response.getDescription()) ? response.getDescription() : done);
        // RESULT_OK is set only here, on a successful operation.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * All three failures share this method: an invalid token goes to tokenInvalid, otherwise a
     * non-empty message is shown. The screen stays open, so the user can try again or cancel.
     */
    private void opFailed(String message, boolean isTokenInvalid) {
        if (isTokenInvalid) {
            tokenInvalid();
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance().showToast(message);
        }
    }

    @Override
    public void lossTimeCardSuccess(BaseResp info) {
        opSuccess(info, "挂失成功");
    }

    @Override
    public void lossTimeCardFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        opFailed(errorMsg, isTokenInvalid);
    }

    @Override
    public void unLossTimeCardSuccess(BaseResp info) {
        opSuccess(info, "解除挂失成功");
    }

    @Override
    public void unLossTimeCardFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        opFailed(errorMsg, isTokenInvalid);
    }

    @Override
    public void recoveryTimeCardSuccess(BaseResp info) {
        opSuccess(info, "恢复使用成功");
    }

    @Override
    public void recoveryTimeCardFailed(String errorMsg, boolean isNetWorkError, boolean isTokenInvalid) {
        opFailed(errorMsg, isTokenInvalid);
    }
}
