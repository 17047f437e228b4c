/*
 * Two overloads, one for an Activity and one for a support Fragment, build an AgentWeb that fills
 * the given container and load url. They differ only in the host passed to AgentWeb.with, and the
 * instance they return has already started loading.
 */
package com.brirozo.lease.widget.echarts;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;

/**
 * Builds the web view that draws a chart page (assets chart/src/template.html) inside a container.
 */
public class Utils {

    public static AgentWeb createAgentWeb(Activity activity, FrameLayout container, String url) {
        return AgentWeb.with(activity)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .createAgentWeb()
                .ready()
                .go(url);
    }

    public static AgentWeb createAgentWeb(Fragment fragment, FrameLayout container, String url) {
        return AgentWeb.with(fragment)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
