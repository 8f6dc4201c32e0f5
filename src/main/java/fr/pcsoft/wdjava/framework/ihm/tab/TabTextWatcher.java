/*
 * Keeps one label of a TabTitleStrip in step with the title text written into it. Only
 * onTextChanged acts. It hides empty labels, fetches the icon of the tab the adapter last gave a
 * title for, and colours the label with the selected or unselected style according to which of the
 * strip's three labels it is. It then places the icon according to the owner's icon position.
 */
package fr.pcsoft.wdjava.framework.ihm.tab;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.laf.color.Color2;
import fr.pcsoft.wdjava.framework.ihm.laf.style.StyleSource;

class TabTextWatcher implements TextWatcher {
	private TextView textView;
	final TabTitleStrip titleStrip;

	public TabTextWatcher(TabTitleStrip tabTitleStrip, TextView textView) {
		this.titleStrip = tabTitleStrip;
		this.textView = textView;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

		String pagerText = charSequence.toString();

		Drawable image=null;

		// Empty text makes the label INVISIBLE, which keeps its space, and leaves image null.
		if(!pagerText.equals("")) {
			TabPagerAdapter adapter = (TabPagerAdapter) ((ViewPager) titleStrip.getParent()).getAdapter();
			// The icon is fetched only when the adapter's last title position lies in 0..count-1.
			// That pager position is converted to a model index first.
			if(adapter.getLastTitlePosition()>=0 & adapter.getLastTitlePosition()<adapter.getCount()) {
				image = titleStrip.owner.getModel().get(titleStrip.owner.getModel().convertIndexViewToModel(adapter.getLastTitlePosition())).getDrawable();
			}
			textView.setVisibility(View.VISIBLE);
		}
		else {
			textView.setVisibility(View.INVISIBLE);
		}

		// Whitespace-only text stays visible, shows the icon on the left and gets no styling.
		// Empty text reaches here too and clears all drawables, since image is null.
		if(pagerText.trim().equals(""))	{
			textView.setCompoundDrawablesWithIntrinsicBounds(image,null,null,null);
		}
		else {
			// The first and second labels are treated as unselected, and the third as selected.
			if(textView==titleStrip.getFirstLabel() || textView==titleStrip.getSecondLabel()) {
				if(titleStrip.owner.unselectedStyle!=null) {
					textView.setTextColor(((Color2) titleStrip.owner.unselectedStyle.get(StyleSource.PROPERTY_COLOR, false)).getArgb());
				}
				textView.setSelected(false);
			}
			else if(textView==titleStrip.getThirdLabel()) {
				if(titleStrip.owner.selectedStyle!=null) {
					textView.setTextColor(((Color2) titleStrip.owner.selectedStyle.get(StyleSource.PROPERTY_COLOR, false)).getArgb());
				}
				textView.setSelected(true);
			}

			// Any other icon position falls back to the top, the same as FLAG_POSITION_ICON_TOP.
			switch(titleStrip.owner.getIconPosition()) {
			case OngletView.FLAG_POSITION_ICON_TOP:
			default:
				textView.setCompoundDrawablesWithIntrinsicBounds(null,image,null,null);
				break;
			case OngletView.FLAG_POSITION_ICON_LEFT:
				textView.setCompoundDrawablesWithIntrinsicBounds(image,null,null,null);
				break;
			case OngletView.FLAG_POSITION_ICON_RIGHT:
				textView.setCompoundDrawablesWithIntrinsicBounds(null,null,image,null);
				break;
			case OngletView.FLAG_POSITION_ICON_BOTTOM:
				textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,image);
				break;
			}
		}

	}

}
