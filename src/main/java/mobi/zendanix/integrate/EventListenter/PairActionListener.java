package mobi.zendanix.integrate.EventListenter;

/** 判断相关动作是否成功的接口*/
public interface PairActionListener {
	/** 成功时触发的方法*/
	public void onSuccess();
	
	/** 失败时触发的方法*/	
	public void onFailure();
	
	
}
