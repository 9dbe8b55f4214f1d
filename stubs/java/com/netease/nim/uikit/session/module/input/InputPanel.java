// Stand-in for the IM UI kit's input panel: text box with send, typing notice to the peer, and
// the "+" panel of actions and, when the session has stickers, stickers. Its views come from
// layout nim_input_panel (include it in the chat layout).
package com.netease.nim.uikit.session.module.input;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModeuleProxy2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class InputPanel {
    private static final long TYPING_INTERVAL_MS = 5000;
    /**
     * The stickers offered (one catalog): plain placeholders, as the app's sticker view shows a
     * sticker by its name.
     */
    private static final String STICKER_CATALOG = "basic";
    private static final String[] STICKERS = {"微笑", "大笑", "比心", "晚安"};

    private Container container;
    private final List<BaseAction> actions;
    private final EditText textInput;
    private final View actionsLayout;
    private final GridView stickers;
    private long lastTypingTime;

    public InputPanel(Container container, View root, List<BaseAction> actions) {
        this.actions = actions;
        textInput = (EditText) root.findViewById(R.id.nim_input_text);
        actionsLayout = root.findViewById(R.id.nim_input_actions);
        stickers = (GridView) root.findViewById(R.id.nim_input_stickers);
        root.findViewById(R.id.nim_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        root.findViewById(R.id.nim_input_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = actionsLayout.getVisibility() != View.VISIBLE;
                hideKeyboard();
                actionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                stickers.setVisibility(show && stickers.getAdapter() != null ? View.VISIBLE : View.GONE);
                if (show) {
                    InputPanel.this.container.proxy.onInputPanelExpand();
                }
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    sendTypingNotice();
                }
            }
        });
        LinearLayout bar = (LinearLayout) actionsLayout;
        Context context = root.getContext();
        for (final BaseAction action : actions) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        reload(container, null);
    }

    /**
     * With withSticker the "+" panel also offers the stickers; a chosen one is sent like any message.
     */
    public void setCustomization(SessionCustomization customization) {
        if (customization == null || !customization.withSticker) {
            return;
        }
        stickers.setAdapter(new ArrayAdapter<>(stickers.getContext(), android.R.layout.simple_list_item_1, STICKERS));
        stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendSticker(STICKERS[position]);
            }
        });
    }

    /**
     * The customization argument is ignored here, unlike the UI kit's reload, which applies it to
     * the panel.
     */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setContainer(container, i);
        }
    }

    public void onPause() {
        hideKeyboard();
    }

    /**
     * Hides the action panel and keyboard; true when the action panel was open.
     */
    public boolean collapse(boolean immediately) {
        boolean open = actionsLayout.getVisibility() == View.VISIBLE;
        actionsLayout.setVisibility(View.GONE);
        stickers.setVisibility(View.GONE);
        hideKeyboard();
        return open;
    }

    /**
     * There is no voice recording in this stand-in.
     */
    public boolean isRecording() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    private void sendText() {
        String text = textInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        container.proxy.sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text), new ModeuleProxy2() {
            @Override
            public void afterSendMessgeSuccess() {
                textInput.setText("");
            }
        });
    }

    /**
     * Sends the sticker as the app's sticker attachment (custom type 3: catalog and name), which the
     * app's attachment parser decodes.
     */
    private void sendSticker(String name) {
        IMMessage message = MessageBuilder.createCustomMessage(container.account, container.sessionType, "[贴图]", null);
        message.setAttachJson("{\"type\":3,\"data\":{\"catalog\":\"" + STICKER_CATALOG + "\",\"chartlet\":\"" + name + "\"}}");
        container.proxy.sendMessage(message, null);
    }

    /**
     * Tells a P2P peer "typing" ({"id":1}) at most every 5 seconds.
     */
    private void sendTypingNotice() {
        long now = System.currentTimeMillis();
        if (container.sessionType != SessionTypeEnum.P2P || now - lastTypingTime < TYPING_INTERVAL_MS) {
            return;
        }
        lastTypingTime = now;
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(container.account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent("{\"id\":1}");
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) textInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
    }
}
