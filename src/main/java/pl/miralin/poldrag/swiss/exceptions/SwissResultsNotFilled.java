/*
 * Subtype of SwissException that adds nothing but its two constructors, so callers can catch it
 * separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissResultsNotFilled extends SwissException {

	public SwissResultsNotFilled(String errorDescription) {
		super(errorDescription);
	}

	public SwissResultsNotFilled() {
		super();
	}
	
}
