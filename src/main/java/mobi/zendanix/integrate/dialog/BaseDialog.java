/*
 * Base Dialog that closes on an outside touch and stores an OnDialogClickListener, which
 * subclasses call back with the dialog and an int.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类
 * 
 */
public class BaseDialog extends Dialog {

	protected OnDialogClickListener clickListener;

	/**
	 * Both constructors enable closing on an outside touch. A subclass can turn this off again
	 * later.
	 */
	public BaseDialog(Context context) {
		super(context);
		this.setCanceledOnTouchOutside(true);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.setCanceledOnTouchOutside(true);
	}

	public interface OnDialogClickListener {
		void onClick(Dialog dialog, int confirm);
	}

	public void setClickListener(OnDialogClickListener onDialogCliclListener) {
		this.clickListener = onDialogCliclListener;
	}
}
