package mobi.zendanix.integrate.EventListenter;

import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;

/**
 * Single callback delivering the result of a Facebook share as a FacebookShareBean.
 */
public interface FacebookShareListener {
    public void onFacebookShare(FacebookShareBean bean);

}
