/*
 * Subtype of SwissException that adds nothing but its two constructors, so callers can catch it
 * separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissTopRoundMissing extends SwissException {

	public SwissTopRoundMissing(String errorDescription) {
		super(errorDescription);
	}

	public SwissTopRoundMissing() {
		super();
	}
	
}
