/*
 * Sample class with a settable count, copied and commented by the demo test.
 */
package readfile;

class TestMy {

	int count;

	public void setCount(int count) {
		this.count = count;
	}
}
