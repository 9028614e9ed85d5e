/*
 * Fills an Android list from an array of string maps. Each row is a RelativeLayout holding a bold
 * label, a button and an image, sized and styled from the three KrollDict maps. getView builds a
 * row only when no recycled view is given and keeps its children in a MyBeanHolder tag. It then
 * binds the item's "name" and picks the button or the image by the item's "type". Each button's id
 * holds its row position, so onClick can look up the item, report it through the proxy, and turn a
 * "follow" row into a nonattending row by changing the shared map. Image paths are resolved by the
 * proxy and loaded through a TiFileHelper that is created when first needed.
 */
package com.dorridex.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.util.TiFileHelper;

public class MyBeanBasicAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Items are read as HashMap<String, String> with "name" and "type" keys; getCount and getItem
	 * index this array directly, so it must not be null.
	 */
	Object[] arrData = null;
	/**
	 * Each newly built row gives its label the next id, counting up from 1000.
	 */
	int nextLabelId = 1000;
	
	Context context;
	LiTableViewProxy proxy;

	KrollDict dictLbl, dictBtn, dictImg;
	String rowHeight;
	String backgroundImage;
	String backgroundSelectedColor;
	protected TiFileHelper tfh;
	
	public  MyBeanBasicAdapter(Context cx, Object[] arrayOfObjects 
						, LiTableViewProxy proxy
						, String rowHeight
						, String backgroundImage
						, String backgroundSelectedColor
						, KrollDict dictLbl
						, KrollDict dictBtn
						, KrollDict dictImg) 
	{
		this.context = cx;
		this.arrData = arrayOfObjects;
		this.proxy = proxy;
		this.rowHeight = rowHeight;
		this.backgroundImage = backgroundImage;
		this.backgroundSelectedColor = backgroundSelectedColor;
		this.dictLbl = dictLbl;
		this.dictBtn = dictBtn;
		this.dictImg = dictImg;
	}

	@Override
	public int getCount() {

		return arrData.length;
	}

	@Override
	public Object getItem(int position) {
		
		return arrData[position];
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the item id.
		return position;
	}

	// we only have one view type, return 0.
    public int getItemViewType(int position) { return 0; } 
    public int getViewTypeCount() { return 1; }
   
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		//----- create new row if necessary ------- //
		View row = convertView;
		MyBeanHolder holder;
		if (row == null) {
			System.out.println("Going to create row for position:"+position);
			
			// row to hold everything
			RelativeLayout  rlBody = new RelativeLayout(context);
			// The height string is parsed as a float and truncated, so "44.7" gives a 44-pixel
			// row; a value that is not a number throws NumberFormatException.
			AbsListView.LayoutParams lpBody = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int)Float.parseFloat(this.rowHeight));
			rlBody.setLayoutParams(lpBody);
			// One ColorDrawable serves both the pressed and the selected state; it stays
			// transparent unless backgroundSelectedColor recolors it below, and it only takes
			// effect when a background image is set.
			ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
			if (this.backgroundImage != null) {
				String imageURL = this.proxy.resolveUrl(null, this.backgroundImage);
				Drawable bgndImageDrawable = this.loadDrawable(imageURL);
				StateListDrawable stateDrawable = new StateListDrawable();
				// A StateListDrawable uses the first state set that matches, so pressed and
				// selected come before focused, and the empty set added last is the fallback for
				// every other state.
				stateDrawable.addState(new int[] {android.R.attr.state_window_focused,
                        android.R.attr.state_enabled, 
                        android.R.attr.state_pressed}, colorDrawable);
				stateDrawable.addState(new int[] {android.R.attr.state_selected},
                        colorDrawable);
								
				stateDrawable.addState(new int[] {android.R.attr.state_focused,
		                android.R.attr.state_window_focused,
		                android.R.attr.state_enabled},
		                bgndImageDrawable);
				stateDrawable.addState(new int[0], bgndImageDrawable);
				rlBody.setBackgroundDrawable(stateDrawable);
			}
			
			if(this.backgroundSelectedColor != null){
				int sColor = TiConvert.toColor(this.backgroundSelectedColor);
				colorDrawable.setColor(sColor);
			}
		
			
			// create first control and place it in RelativeLayout
			TextView textview = new TextView(context);
			// The label needs dictLbl to hold color, fontSize, width and left.
			textview.setTextColor(TiConvert.toColor(dictLbl.getString("color")));
			textview.setTypeface(textview.getTypeface(), Typeface.BOLD);
			textview.setTextSize(dictLbl.getInt("fontSize"));
			
			textview.setId(nextLabelId++);
			
			RelativeLayout.LayoutParams rlptxt = new RelativeLayout.LayoutParams(dictLbl.getInt("width"), RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlptxt.addRule(RelativeLayout.CENTER_VERTICAL);
			rlptxt.setMargins(dictLbl.getInt("left"), 0, 0, 0);
			rlptxt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			textview.setLayoutParams(rlptxt);
			rlBody.addView(textview);
			
			// create second control (button) and place it in RelativeLayout
			Button btn = new Button(context);
			btn.setOnClickListener(this);
			RelativeLayout.LayoutParams rlpbtn = new RelativeLayout.LayoutParams(dictBtn.getInt("width"), dictBtn.getInt("height"));
			rlpbtn.addRule(RelativeLayout.CENTER_VERTICAL);
			rlpbtn.setMargins(dictBtn.getInt("left"), 0, 0, 0);
			rlpbtn.alignWithParent = true;
			btn.setLayoutParams(rlpbtn);
			// The button starts hidden; binding shows it only for "follow" and "invite" rows.
			btn.setVisibility(View.GONE);
			rlBody.addView(btn);
			
			// create third control (Imageview) and place it in RelativeLayout
			ImageView iv = new ImageView(context);
			RelativeLayout.LayoutParams rlpImage = new RelativeLayout.LayoutParams(dictImg.getInt("width"), dictImg.getInt("height"));
			rlpImage.addRule(RelativeLayout.CENTER_VERTICAL);
			rlpImage.setMargins(dictImg.getInt("left"), 0, 0, 0);
			rlpImage.alignWithParent = true;
			iv.setLayoutParams(rlpImage);
			rlBody.addView(iv);
			
			
			
			row = rlBody;
			
			holder = new MyBeanHolder();
			holder.tvName = textview;
			holder.btn = btn;
			holder.img = iv;
			
			row.setTag(holder);
		}else{
			 // A recycled row brings back the holder it was given when built, so its children are
			 // reused without being searched for.
			 holder = (MyBeanHolder)row.getTag();
		}
		
		//------ bind values --------- //
		HashMap<String, String>dict = (HashMap<String, String>)arrData[position];
		if (dict != null) {
			holder.tvName.setText(dict.get("name"));
			
			// "type" must be present; a type that matches none of the four branches leaves the
			// button, the image and their visibility as the last binding of this view left them.
			if(dict.get("type").equalsIgnoreCase("attending")){//attending
				holder.btn.setVisibility(View.GONE);
				holder.img.setVisibility(View.VISIBLE);
				
				String imagePath =  this.proxy.resolveUrl(null, this.dictImg.getString("imgAttending"));
				Drawable imgAttending = this.loadDrawable(imagePath);
				holder.img.setImageDrawable(imgAttending);
				
			}else if(dict.get("type").equalsIgnoreCase("nonattending")){//nonAttending
				holder.btn.setVisibility(View.GONE);
				holder.img.setVisibility(View.VISIBLE);
				
				String imagePath =  this.proxy.resolveUrl(null, this.dictImg.getString("imgNonAttending"));
				Drawable imgNonAttending = this.loadDrawable(imagePath);
				holder.img.setImageDrawable(imgNonAttending);

			}else if(dict.get("type").equalsIgnoreCase("follow")){//follow
				holder.btn.setVisibility(View.VISIBLE);
				holder.img.setVisibility(View.GONE);
			
				String imagePath =  this.proxy.resolveUrl(null, this.dictBtn.getString("imgFollow"));
				Drawable imgFollow = this.loadDrawable(imagePath);
				holder.btn.setBackgroundDrawable(imgFollow);
			}else if(dict.get("type").equalsIgnoreCase("invite")){//invite
				holder.btn.setVisibility(View.VISIBLE);
				holder.img.setVisibility(View.GONE);
				
				String imagePath =  this.proxy.resolveUrl(null, this.dictBtn.getString("imgInvite"));
				Drawable imgInvite = this.loadDrawable(imagePath);
				holder.btn.setBackgroundDrawable(imgInvite);
			}
			// The id is set on every binding because recycled rows move to new positions, and
			// onClick uses it as the index into arrData.
			holder.btn.setId(position);
		}
		
		return row;
	}

	public Drawable loadDrawable(String imageURL) {
		
		// One helper is made on the first load and reused for every later one.
		if (tfh == null) {
			tfh = new TiFileHelper(this.context);
		}
		
		return tfh.loadDrawable(imageURL, false);
	}


	/**
	 * Resolves the path against the given proxy before loading it through the shared helper.
	 */
	public Drawable getBackgroundImageDrawable(KrollProxy proxy, String imagePath){
		String url = proxy.resolveUrl(null, imagePath);
		return this.loadDrawable(url);
	}
	
public Drawable setBackgroundDrawable(KrollDict currentProperties, Drawable drawable)
{
	StateListDrawable stateDrawable = new StateListDrawable();
	// With either selected key present, the pressed and selected states use the selected color, or
	// transparent if only the image key is given; otherwise they use the platform list selector.
	if (currentProperties.containsKey("backgroundSelectedImage")
			|| currentProperties.containsKey("backgroundSelectedColor"))
	{
		ColorDrawable selectedColor = new ColorDrawable(currentProperties.containsKey("backgroundSelectedColor")
				? TiConvert.toColor(currentProperties.getString("backgroundSelectedColor")) : Color.TRANSPARENT);
		stateDrawable.addState(new int[] { android.R.attr.state_window_focused,
				android.R.attr.state_enabled, android.R.attr.state_pressed }, selectedColor);
		stateDrawable.addState(new int[] { android.R.attr.state_selected }, selectedColor);
	}
	else
	{
		Drawable d = context.getResources().getDrawable(android.R.drawable.list_selector_background);
		stateDrawable.addState(new int[] { android.R.attr.state_window_focused,
				android.R.attr.state_enabled, android.R.attr.state_pressed }, d);
		stateDrawable.addState(new int[] { android.R.attr.state_selected }, d);
	}

	stateDrawable.addState(new int[] { android.R.attr.state_focused,
			android.R.attr.state_window_focused, android.R.attr.state_enabled }, drawable);
	stateDrawable.addState(new int[0], drawable);
	if (currentProperties.containsKey("opacity"))
	{
		float opacity = TiConvert.toFloat(currentProperties, "opacity");
		// Opacity is expected in 0 to 1 and is scaled to an alpha of 0 to 255; for example 0.5
		// gives Math.round(127.5) = 128.
		stateDrawable.setAlpha(Math.round(opacity * 255));
	}
	return stateDrawable;
}

@Override
public void onClick(View v) {

	// The id was set to the row position during binding.
	int position = v.getId();
	HashMap<String, String>dict = (HashMap<String, String>)arrData[position];
	
	//fire the click event on the proxy
	this.proxy.sendBtnClicked(dict);
	
	//change the status of the row
	if(dict.get("type").equalsIgnoreCase("follow")){
		// The button's parent is the row layout, whose tag holds its MyBeanHolder.
		View rl = (View)v.getParent();
		MyBeanHolder holder = (MyBeanHolder)rl.getTag();
		
		holder.btn.setVisibility(View.GONE);
		holder.img.setVisibility(View.VISIBLE);
		
		// The map is changed below as well, so later bindings of this position show the
		// nonattending image instead of the button.
		String imagePath =  this.proxy.resolveUrl(null, this.dictImg.getString("imgNonAttending"));
		Drawable imgNonAttending = this.loadDrawable(imagePath);
		holder.img.setImageDrawable(imgNonAttending);
		
		//Change the status of follow to NonAttending
		dict.put("type", "nonattending");
		
	}
}

	/**
	 * Keeps a row's three child views so that binding a recycled row can reach them directly.
	 */
	static class MyBeanHolder
	{
		TextView tvName;
		Button btn;
		ImageView img;
	}
}
