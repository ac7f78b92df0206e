/*
 * Subtype of SwissException with only its two constructors, so callers can catch it separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissNoRounds extends SwissException {

	public SwissNoRounds(String errorDescription) {
		super(errorDescription);
	}

	public SwissNoRounds() {
		super();
	}
	
}
