/*
 * A clickable span that stores a type and a value and, in onClick, passes them to onTextClick. It
 * reports 0 from describeContents and getSpanTypeId and writes nothing to a Parcel.
 */
package text;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan implements ParcelableSpan {

	private int type;
	private int value;

	public ClickSpan(int type, int value) {
		this.type = type;
		this.value = value;
	}

	/**
	 * An empty hook: a plain ClickSpan does nothing when clicked, so behaviour comes from
	 * subclasses such as the one in TextFlag.
	 */
	public void onTextClick(int type, int value) {

	}

	public int describeContents() {
		return 0;
	}

	public int getSpanTypeId() {
		return 0;
	}

	public void onClick(View widget) {
		onTextClick(type, value);
	}

	public void writeToParcel(Parcel dest, int flags) {

	}

	/** The platform's hidden forms of getSpanTypeId and writeToParcel, which ParcelableSpan also declares. */
	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}
}
