package processcomment;

/**
 * Mode values for the type argument; anything other than writeAppend behaves as writeOver.
 */
public class CommentWriterType {

	/**
	 * To replace a comment that exists
	 */
	public static int writeOver = 0;

	/**
	 * To append comment to existing comment
	 */
	public static int writeAppend = 1;

}
