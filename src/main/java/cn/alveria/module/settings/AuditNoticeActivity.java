/*
 * Shows three notice options backed by the account repository and writes the user's choice back to
 * it. initLayout binds the layout and observes the repository's current notice setting. Each
 * delivered value checks at most one option by its status code (1, 2 or 0) and then attaches the
 * change listeners. A listener that sees its own option become checked unchecks the other two and
 * sends its code to updateAuditNotice, so the three switches act as one exclusive choice.
 */
package cn.alveria.module.settings;

import android.widget.CompoundButton;

import cn.alveria.business.AppResources;
import cn.alveria.business.binding.NoticeOptionsBinding;
import cn.alveria.data.entity.account.AuditNoticeInfoModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.util.ToastHelper;

/**
 * Audit notice activity
 *
 */

public class AuditNoticeActivity extends AppBaseActivity {

    AccountRepositoryImpl auditRepository;

    ToastHelper toastHelper;

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    private NoticeOptionsBinding binding;

    @Override
    protected void initLayout() {
        binding = android.databinding.DataBindingUtil.setContentView(this, AppResources.layout.activity_audit_notice);
        // updateStatus runs for each value this observation delivers, not only the first one.
        ObservableLiveData.fromObservable(auditRepository.getAuditNotice()).observe(this,
                this::updateStatus);
    }

    private void updateStatus(AuditNoticeInfoModel status) {
        // A null model, a null status, and any code other than 0, 1 or 2 (the final else) all
        // leave every option unchecked.
        if (status == null || status.getStatus() == null) {
            binding.immediatelyNoticeView.setChecked(false);
            binding.timedNoticeView.setChecked(false);
            binding.notNoticeView.setChecked(false);
        } else if (status.getStatus() == 1) {
            binding.immediatelyNoticeView.setChecked(true);
            binding.timedNoticeView.setChecked(false);
            binding.notNoticeView.setChecked(false);
        } else if (status.getStatus() == 2) {
            binding.immediatelyNoticeView.setChecked(false);
            binding.timedNoticeView.setChecked(true);
            binding.notNoticeView.setChecked(false);
        } else if (status.getStatus() == 0) {
            binding.immediatelyNoticeView.setChecked(false);
            binding.timedNoticeView.setChecked(false);
            binding.notNoticeView.setChecked(true);
        } else {
            binding.immediatelyNoticeView.setChecked(false);
            binding.timedNoticeView.setChecked(false);
            binding.notNoticeView.setChecked(false);
        }

        // Listeners are attached only after the checked states are set, so the first value's
        // setChecked calls send no update. On a later value, the listeners attached earlier are
        // still in place, so setting an option to true there does invoke its handler.
        binding.immediatelyNoticeView.setOnCheckedChangeListener((buttonView, isChecked) -> onStatusOneChecked(buttonView, isChecked));
        binding.timedNoticeView.setOnCheckedChangeListener((buttonView, isChecked) -> onStatusTwoChecked(buttonView, isChecked));
        binding.notNoticeView.setOnCheckedChangeListener((buttonView, isChecked) -> onStatusZeroChecked(buttonView, isChecked));
    }

    private void onStatusZeroChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the siblings calls their listeners with isChecked false, which do
            // nothing, so only code 0 is sent for this change.
            binding.immediatelyNoticeView.setChecked(false);
            binding.timedNoticeView.setChecked(false);
            ObservableLiveData.fromObservableLazy(auditRepository.updateAuditNotice(0));//不要通知
        }
    }

    private void onStatusTwoChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.immediatelyNoticeView.setChecked(false);
            binding.notNoticeView.setChecked(false);
            // Code 2 goes with the timed option, mirroring the mapping used in updateStatus.
            ObservableLiveData.fromObservableLazy(auditRepository.updateAuditNotice(2));//定时通知
        }
    }

    private void onStatusOneChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Same pattern with code 1 for the immediate option; because the siblings' handlers
            // ignore unchecks, exactly one update is sent per user selection.
            binding.timedNoticeView.setChecked(false);
            binding.notNoticeView.setChecked(false);
            //立即通知
            ObservableLiveData.fromObservableLazy(auditRepository.updateAuditNotice(1));
        }
    }

}
