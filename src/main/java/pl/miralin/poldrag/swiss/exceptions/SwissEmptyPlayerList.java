/*
 * Subtype of SwissException that adds nothing but its two constructors, so callers can catch it
 * separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissEmptyPlayerList extends SwissException {

	public SwissEmptyPlayerList(String errorDescription) {
		super(errorDescription);
	}

	public SwissEmptyPlayerList() {
		super();
	}
	
}
