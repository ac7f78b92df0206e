/*
 * Subtype of SwissException that adds nothing but its two constructors, so callers can catch it
 * separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissIllegalPairs extends SwissException {

	public SwissIllegalPairs(String errorDescription) {
		super(errorDescription);
	}

	public SwissIllegalPairs() {
		super();
	}
	
}
