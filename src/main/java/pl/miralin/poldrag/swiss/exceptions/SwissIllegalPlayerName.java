/*
 * Subtype of SwissException that adds nothing but its two constructors, so callers can catch it
 * separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissIllegalPlayerName extends SwissException {

	public SwissIllegalPlayerName(String errorDescription) {
		super(errorDescription);
	}

	public SwissIllegalPlayerName() {
		super();
	}
	
}
