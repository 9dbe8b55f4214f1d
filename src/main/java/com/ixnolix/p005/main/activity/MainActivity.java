/*
 * Hosts three tab fragments in a ViewPager linked to a TabLayout. The tabs list is the shared
 * record of each tab's id, fragment class and icons, plus the fragment instance once the pager
 * creates it. TabSelectedListener moves the pager when a tab is tapped, and
 * TabLayoutOnPageChangeListener moves the tabs when the user swipes. Unread counts arrive over
 * EventBus and toggle a dot on the message tab; the subscription starts in onCreate and ends in
 * onDestroy. An intent that asks for a chat, whether at creation or delivered later, opens that
 * chat on top.
 */
package com.ixnolix.p005.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.event.UnreadMsgEvent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.calls.Extras;
import com.ixnolix.p005.home.HomeListFragment;
import com.ixnolix.p005.main.ui.tab.TabFragment;
import com.ixnolix.p005.main.ui.tab.TabSelectedListener;
import com.ixnolix.p005.main.ui.tab.TabVo;
import com.ixnolix.p005.messages.MessageListFragment;
import com.ixnolix.p005.person.PersonListFragmentNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页、消息、我的 三个tab
 */
public class MainActivity extends BaseActivity {

    /**
     * The tab ids double as indexes into tabs, so they must match the order in which onCreate adds
     * the tabs.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_MESSAGE = 1;
    private static final int TAB_PERSON = 2;

    private final List<TabVo> tabs = new ArrayList<TabVo>();

    /**
     * The main screen replaces the sign-in and onboarding screens below it.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity already in the task, so
        // nothing is left below the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs.add(new TabVo(TAB_HOME, HomeListFragment.class, R.mipmap.ic_tab_home_selected, R.mipmap.ic_tab_home_normal));
        tabs.add(new TabVo(TAB_MESSAGE, MessageListFragment.class, R.mipmap.ic_tab_message_selected, R.mipmap.ic_tab_message_normal));
        tabs.add(new TabVo(TAB_PERSON, PersonListFragmentNew.class, R.mipmap.ic_tab_person_selected, R.mipmap.ic_tab_person_normal));

        ViewPager viewPager = findView(R.id.vp_content);
        // An offscreen limit equal to the tab count creates all three pages and keeps them alive,
        // so the message page keeps observing while another tab shows.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                TabVo vo = tabs.get(position);
                try {
                    // Each fragment class needs a public no-argument constructor; a reflection
                    // failure is rethrown as IllegalStateException rather than swallowed.
                    TabFragment fragment = vo.getClazz().newInstance();
                    // The page may become visible before its view exists; it then loads on creation.
                    fragment.setTakeToOnVisible(true);
                    // Storing the instance in its TabVo lets the listeners that hold tabs reach
                    // the live fragment; FragmentPagerAdapter calls getItem only when no fragment
                    // for that position exists yet.
                    vo.setFragment(fragment);
                    return fragment;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        TabLayout tabLayout = findView(R.id.tl_tabs);
        // Adds one blank tab per entry so tab positions line up with page positions.
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this, tabLayout, viewPager, tabs, TAB_HOME));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        EventBus.getDefault().register(this);
        jumpToP2P(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later calls to getIntent return it instead of the first one.
        setIntent(intent);
        jumpToP2P(intent);
    }

    /**
     * A notification tap opens the main screen carrying the chat to open on top of it.
     */
    private void jumpToP2P(Intent intent) {
        // The flag is removed after use so the same intent object does not open the chat a second
        // time.
        if (intent.getBooleanExtra(Extras.EXTRA_JUMP_P2P, false)) {
            Intent p2p = intent.getParcelableExtra(Extras.EXTRA_DATA);
            intent.removeExtra(Extras.EXTRA_JUMP_P2P);
            if (p2p != null) {
                startActivity(p2p);
            }
        }
    }

    /**
     * Runs on the main thread because it changes views; a count of zero hides the dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMsgEvent(UnreadMsgEvent event) {
        tabs.get(TAB_MESSAGE).showDot(event.getUnreadCount() > 0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
