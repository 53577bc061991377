package com.baidu.wallet.personal.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * Confirming the unbind asks for the payment password and then unbinds with it. A card the server
 * does not let go (unbund_card_enabled 0) is left bound; the prompt already said why.
 */
class UnbindConfirmListener implements View.OnClickListener {
    final BankCardDetailFragment fragment;

    UnbindConfirmListener(BankCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.bondCard == null || fragment.bondCard.unbund_card_enabled == 0
                || fragment.getActivity() == null) {
            return;
        }
        final EditText password = new EditText(fragment.getActivity());
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(ResUtils.getString(fragment.getActivity(), "bd_wallet_cancel_bind"))
                .setView(password)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.unbindCard(password.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
