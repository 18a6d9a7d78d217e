/*
 * Mutable box for a web view load decision; ret is false until a caller sets it.
 */
package com.galnetra.onepiecetresurecruisekr;

class ShouldLoadResult {
	public boolean ret;
	// コンストラクタ
	ShouldLoadResult(){
		this.ret = false;
	}
}
