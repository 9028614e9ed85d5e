/*
 * Backs a script list view by keeping the row data and whether the footer shows, and builds the
 * ListView with its adapter and footer only when createView runs. setData, showFooter and
 * hideFooter may come before or after that call. Before it, they only store state, which
 * createView then applies. After it, they also update the live adapter or list. sendBtnClicked
 * turns a row map into a btnClicked event for the script's listeners.
 */
package com.dorridex.listview;

import android.app.Activity;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

/**
 * View proxy behind LiTableViewProxyPrototype: a ListView whose rows MyBeanBasicAdapter builds from
 * the data, with a "loading more" footer at its end that shows and hides.
 */
public class LiTableViewProxy extends TiViewProxy
{
	private Object[] data = new Object[0];
	private boolean footerShown;
	private ListView listView;
	private ProgressBar footer;
	private MyBeanBasicAdapter adapter;

	@Override
	public TiUIView createView(Activity activity)
	{
		// The adapter starts with the current data array, so rows that setData gave before the
		// view existed show at once.
		adapter = new MyBeanBasicAdapter(activity, data, this
						, properties.getString("rowHeight")
						, properties.getString("backgroundImage")
						, properties.getString("backgroundSelectedColor")
						, (KrollDict) properties.get("label")
						, (KrollDict) properties.get("button")
						, (KrollDict) properties.get("image"));
		listView = new ListView(activity);
		listView.setAdapter(adapter);
		footer = new ProgressBar(activity);
		// Applies a footer state set before the view existed; for example, a showFooter call made
		// before the window opens gives a list with its footer.
		updateFooter();
		return new TiUIView(listView);
	}

	public void setData(Object data)
	{
		this.data = (Object[]) data;
		// Without a view the array is only stored for createView; with one, the adapter takes it
		// and the list redraws its rows.
		if (adapter != null) {
			adapter.arrData = this.data;
			adapter.notifyDataSetChanged();
		}
	}

	public void showFooter()
	{
		footerShown = true;
		updateFooter();
	}

	public void hideFooter()
	{
		footerShown = false;
		updateFooter();
	}

	private void updateFooter()
	{
		if (listView != null) {
			// Removing first keeps at most one footer, so a second showFooter does not add it
			// twice; removeFooterView on a list that lacks this footer only returns false.
			listView.removeFooterView(footer);
			if (footerShown) {
				listView.addFooterView(footer);
			}
		}
	}

	public void sendBtnClicked(Map<String, String> row)
	{
		// The row map becomes the event data, so a listener reads e.name and e.type from it.
		fireEvent("btnClicked", row);
	}
}
