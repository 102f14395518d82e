/*
 * Contract between the publishing screen and its presenter: two requests the presenter sends, plus
 * View callbacks for offline state, visibility and success.
 */
package com.talvatia.app.presenter.friendcircle;

import com.talvatia.basic.base.BaseView;

public interface PublishingDynamicsConstract {
	void getAddDynamic(String content);
	void sendActiveInterchange(String feedId, String comment,String beCommentId);

	interface View extends BaseView {
		void notNetwork();
		void setVisibility(boolean isLoginState);

		/**
		 * The int shows which request succeeded: getAddDynamic passes 2 and sendActiveInterchange
		 * passes 1.
		 */
		void onSuccessForGetActiveActionExchange(String moduleType, String moduletypeId, int isActive);

	}
}
