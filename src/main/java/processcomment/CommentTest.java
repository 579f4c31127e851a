/*
 * Builds the path of a source file under the working directory, then has CommentTool replace the
 * doc comments above the TestMy class and the setCount method.
 */
package processcomment;

public class CommentTest {

	public static void main(String[] args) {
		String path = System.getProperty("user.dir");
		String pathSeparator = System.getProperty("file.separator");
		String filepath = path + pathSeparator + "src" + pathSeparator + "readfile" + pathSeparator + "CommentClass.java";

		CommentTool commentTool = new CommentTool();
		commentTool.addCommentClass(filepath, "TestMy", " * @author:Sample Writer\n * @return String", CommentWriterType.writeOver);
		// The trailing parenthesis keeps this from matching a declaration line of a method whose
		// name only starts with setCount.
		commentTool.addCommentMethod(filepath, "setCount(", "* @return String", CommentWriterType.writeOver);

	}
}
