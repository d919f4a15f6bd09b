// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl, dkzwm): ClassicHeader, the header that says
// "pull to refresh", "release to refresh", "refreshing" and "refresh done", with the time of the
// last refresh, kept in preferences under the key it is given. Written from the app's callers.
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * In this stub the header shows only a title and a last-update line, with fixed Chinese text and a
 * Locale.CHINA time format; the library header also draws an arrow that turns as the pull passes
 * the trigger, and a progress indicator while it refreshes.
 */
public class ClassicHeader<I extends IIndicator> extends RelativeLayout implements IRefreshView<I> {
    private static final String PREFS = "srl_classic_last_update";
    private final TextView mTitle;
    private final TextView mLastUpdate;
    private String mLastUpdateTimeKey;

    public ClassicHeader(Context context) {
        super(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                context.getResources().getDisplayMetrics());
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.DKGRAY);
        mTitle.setTextSize(14);
        mLastUpdate = new TextView(context);
        mLastUpdate.setTextColor(Color.GRAY);
        mLastUpdate.setTextSize(12);
        box.addView(mTitle);
        box.addView(mLastUpdate);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(box, lp);
        onReset(null);
    }

    /** Key under which this header keeps the time of its last refresh. */
    public void setLastUpdateTimeKey(String key) {
        mLastUpdateTimeKey = key;
        showLastUpdate();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showLastUpdate() {
        long time = TextUtils.isEmpty(mLastUpdateTimeKey) ? 0 : prefs().getLong(mLastUpdateTimeKey, 0);
        if (time <= 0) {
            mLastUpdate.setVisibility(GONE);
            return;
        }
        mLastUpdate.setVisibility(VISIBLE);
        mLastUpdate.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPositionChanged(SmoothRefreshLayout layout, I indicator) {
        if (layout.isRefreshing()) {
            return;
        }
        mTitle.setText(indicator.getCurrentPos() >= indicator.getOffsetToRefresh() ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, I indicator) {
        mTitle.setText("正在刷新...");
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout) {
        mTitle.setText("刷新完成");
        if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
            prefs().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
        showLastUpdate();
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        mTitle.setText("下拉刷新");
        showLastUpdate();
    }
}
