/*
 * Subtype of SwissException that adds nothing beyond its two constructors, so callers can catch it
 * on its own.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissPlayerNameCollision extends SwissException {

	public SwissPlayerNameCollision(String errorDescription) {
		super(errorDescription);
	}

	public SwissPlayerNameCollision() {
		super();
	}

}
