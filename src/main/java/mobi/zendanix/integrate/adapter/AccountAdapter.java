/*
 * Shows a list of AccountInfo entries, one ListItemView per row with a title and a close button.
 * Pressing close removes that entry from the shared list, refreshes the list and writes the
 * shortened list back through AccountStorage.
 */
package mobi.zendanix.integrate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import mobi.zendanix.integrate.layout.ListItemView;
import mobi.zendanix.integrate.object.AccountInfo;
import mobi.zendanix.integrate.support.AccountStorage;

public class AccountAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is held by reference, so removals made here are visible to whoever passed
	 * it in.
	 */
	private List<AccountInfo> accounts;

	public AccountAdapter(Context context, List<AccountInfo> datas) {
		this.context = context;
		this.accounts = datas;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AccountInfo account = accounts.get(position);
		ListItemView accountsView;
		if (convertView == null) {
			DeleteClickListener itemClick = new DeleteClickListener(account);
			accountsView = new ListItemView(context, itemClick);
			convertView = accountsView;
			// The row view acts as its own view holder, so a recycled convertView is cast back
			// from its tag.
			convertView.setTag(accountsView);
		} else {
			accountsView = (ListItemView) convertView.getTag();
		}
		accountsView.titleView.setText(account.getAccounts());
		// The listener is rebound on every call because a recycled row may have been built for a
		// different account.
		accountsView.closeButton.setOnClickListener(new DeleteClickListener(account));
		return convertView;
	}

	private class DeleteClickListener implements View.OnClickListener {

		private AccountInfo account;

		public DeleteClickListener(AccountInfo account) {
			this.account = account;
		}

		@Override
		public void onClick(View v) {
			// List.remove(Object) removes only the first element equal to this account.
			AccountAdapter.this.accounts.remove(account);
			AccountAdapter.this.notifyDataSetChanged();
			AccountStorage.replaceAccounts(context,accounts);
		}

	}
}
