/*
 * Single-method callback that an exiting component calls through onExit.
 */
package com.dalnotix.org.DQJDgrrenadiers.base;

public interface IOnExitListener {
	public void onExit();
}
