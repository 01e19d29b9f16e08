/*
 * A two-button dialog for choosing an action on one list item. Before showing it, the caller
 * stores position, rid, nameVal and imgIndex and sets a listener. Cancel reports only the position
 * through getChoiceData. Sure passes all the stored values to goEditWindow. The index given at
 * construction can change the title.
 */
package com.dorriren.hxcloud.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.hxcloud.R;

public class EditAndDelDialog extends BaseDialog implements  View.OnClickListener{

	private onCheckedChanged listener;
	private  TextView  title;
	private  TextView cancel;
	private  TextView  sure;
	private  int  index;
	private  int  position;
	private  String rid;
	private  String nameVal;
	private  int  imgIndex;
	private double remaining;

	public EditAndDelDialog(Context context, int theme,int index) {
		super(context, theme);
		// Fixed for the dialog's lifetime; initView checks it, and only the value 2 sets the title
		// to "选择操作" (choose an action).
		this.index=index;
	}

	@Override
	public void setPosition(int position){
		this.position = position;
	}
	public void setRid(String rid){
		this.rid=rid;
	}
	public void setNameVal(String nameVal){
		this.nameVal=nameVal;
	}
	public void setImgIndex(int imgIndex){
		this.imgIndex=imgIndex;
	}

	@Override
	protected void initView() {
		
		// requestWindowFeature has to be called before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_editordel_layout);
		title= (TextView) findViewById(R.id.title);
		cancel= (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		sure= (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);

		if (index==2){
			title.setText("选择操作");
		}

	}




	public void setOnCheckedChanged(onCheckedChanged listener){
		this.listener = listener;
	}



	public interface  onCheckedChanged{
		void  getChoiceData(int position);
		void  goEditWindow(int position, View view, String rid, String nameVal, int imgIndex);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){

			case   R.id.cancel:
				// If no listener is set, neither button does anything and the dialog stays open.
				if(listener != null){
					listener.getChoiceData(position);
					this.dismiss();
				}
				break;
			case  R.id.sure:
				if(listener != null){
				// The view passed on is the Sure button that was clicked, along with the values
				// set earlier through the setters.
				listener.goEditWindow(position,view,rid,nameVal,imgIndex);
					this.dismiss();
				}
				break;
		}

	}

	public void setPrice(double price)
	{
		this.remaining = price;
	}

	@Override
	protected void initData() {

	}
}
