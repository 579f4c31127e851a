package processcomment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Inserts or rewrites a doc comment above a named class or method. It reads the whole file into
 * lines and writes it back in place. The position fields are shared between calls, so one instance
 * must not run two calls at once.
 */
public class CommentTool {

	int startPosition;
	int endPosition;
	int classPosition;
	ArrayList<Integer> listComment = new ArrayList<Integer>();

	/**
	 * @param strLine
	 * @return true if strLine contain class definition, false in other case
	 */
	public boolean checkClass(String strLine) {
		String tmp = strLine.trim();
		// Matching runs on the trimmed line. The bare class.* branch accepts any line starting
		// with those letters.
		Pattern classP = Pattern.compile("public\\s+class.*|private\\s+class.*|protected\\s+class.*|class.*");
		return classP.matcher(tmp).matches();
	}

	/**
	 * @param strLine
	 * @return true if strline contain method declaration, false in other case
	 */
	public boolean checkMethod(String strLine) {
		String[] arrayStr = { "public", "private", "protected" };
		for (int i = 0; i < arrayStr.length; i++) {
			// This is a substring test only. Any line containing an access keyword and both
			// parentheses counts, wherever they appear.
			if (strLine.contains(arrayStr[i]) && strLine.contains("(") && strLine.contains(")")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check method declaration
	 * 
	 * @param strLine
	 * @param nameMethod
	 * @return true if strline is method declaration, false in other case
	 */
	public boolean checkIsMethod(String strLine, String nameMethod) {
		if (checkMethod(strLine)) {
			// nameMethod is matched as a plain substring; passing "setCount(" keeps it from also
			// matching a longer name such as setCountAll.
			if (strLine.contains(nameMethod)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check class declaration
	 * 
	 * @param strLine
	 * @param nameClass
	 * @return true if strline is class declaration, false in other case
	 */
	public boolean checkIsClass(String strLine, String nameClass) {
		String tmp = strLine.trim();
		// nameClass goes into the regex unescaped, and \s allows exactly one whitespace character
		// before it.
		String pattern = "public\\s+class\\s" + nameClass + ".*|private\\s+class\\s" + nameClass
				+ ".*|protected\\s+class\\s" + nameClass + ".*|class\\s" + nameClass + ".*";
		Pattern classP = Pattern.compile(pattern);
		return classP.matcher(tmp).matches();
	}

	/**
	 * Add comment for class
	 * 
	 * @param filepath
	 * @param nameClass
	 * @param contentComment
	 * @param type
	 */
	public void addCommentClass(String filepath, String nameClass, String contentComment, int type) {
		// Clears the positions left by an earlier call on this instance.
		reset();
		List<String> listLine = new ArrayList<String>();
		String stringSpace = "";
		try (FileInputStream fstream = new FileInputStream(filepath)) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine = "";
			String result = "";
			while ((strLine = br.readLine()) != null) {
				listLine.add(strLine);
			}
			for (int i = 0; i < listLine.size(); i++) {
				strLine = listLine.get(i).toString();
				if (strLine.length() != 0) {
					/**
					 * Find comment position
					 */
					if (strLine.contains("/**")) {
						// Only the latest comment opening is kept, and a non-target class or
						// method line resets it. A comment that belongs to another declaration is
						// therefore not reused.
						startPosition = i;
						listComment.add(i);
					}
					if (strLine.contains("*/")) {
						// An end marker counts only after an opening seen since the last reset.
						if (listComment.size() != 0) {
							endPosition = i;
							listComment.add(i);
						}
					}

					/**
					 * Check class and write result
					 */
					if (checkIsClass(strLine, nameClass)) {
						classPosition = i;
						for (int countSpace = 0; countSpace < strLine.length(); countSpace++) {
							if (!Character.isWhitespace(strLine.charAt(countSpace))) {
								stringSpace = strLine.substring(0, countSpace);
								break;
							}
						}

						// Stops at the first match; stringSpace holds that line's indentation.
						break;
					}
					if (checkClass(strLine)) {
						reset();
					}
					if (checkMethod(strLine)) {
						reset();
					}
					if (strLine.trim().endsWith(";") && !strLine.trim().startsWith("*")) {
						// A field or other statement line also discards the pending comment.
						reset();
					}
				}
			}

			if (classPosition < 0) {
				System.err.println("Error: " + nameClass + " not found");
			} else if (listComment.size() == 0) {
				// No pending comment, so a new one goes directly before the target line.
				for (int i = 0; i < classPosition; i++) {
					strLine = listLine.get(i).toString();
					result += strLine + "\n";
				}
				result += stringSpace + "/**\n";
				result += generateTab(stringSpace, contentComment);
				result += stringSpace + " */ \n";
				for (int j = classPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j).toString();
					result += strLine + "\n";
				}
				writeFile(filepath, result);
			} else {
				splitComment(listLine, stringSpace);
				for (int i = 0; i < startPosition; i++) {
					strLine = listLine.get(i).toString();
					result += strLine + "\n";
				}
				if (type == CommentWriterType.writeAppend) {
					// Append keeps the old lines from the opening up to the end marker, dropping
					// lines of two characters or fewer.
					for (int k = startPosition; k < endPosition; k++) {
						strLine = listLine.get(k).toString();
						if (strLine.length() > 2) {
							result += strLine + "\n";
						}
					}
				} else {
					// Overwrite keeps only the opening line; the new lines follow it.
					strLine = listLine.get(startPosition).toString();
					result += strLine + "\n";
				}
				if (endPosition > 0) {
					result += generateTab(stringSpace, contentComment);
				}
				// Starting at endPosition keeps the old closing line and everything after it.
				for (int j = endPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j).toString();
					result += strLine + "\n";
				}
				System.out.println(result);
				writeFile(filepath, result);
			}
			in.close();
		} catch (Exception e) {
			// Any exception, such as a missing file, is only printed.
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * Add comment for method
	 * 
	 * @param filepath
	 * @param nameMethod
	 * @param contentComment
	 * @param type
	 */
	public void addCommentMethod(String filepath, String nameMethod, String contentComment, int type) {
		// Same flow as addCommentClass, but the target is a method line matched by checkIsMethod.
		reset();
		List<String> listLine = new ArrayList<String>();

		String stringSpace = "";
		try (FileInputStream fstream = new FileInputStream(filepath)) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			String strLine = "";
			String result = "";
			while ((strLine = br.readLine()) != null) {
				listLine.add(strLine);
			}

			for (int i = 0; i < listLine.size(); i++) {
				strLine = listLine.get(i).toString();
				if (strLine.length() != 0) {

					/**
					 * Find comment position
					 */
					if (strLine.contains("/**")) {
						startPosition = i;
						listComment.add(i);
					}
					if (strLine.contains("*/")) {
						// The same rule as in addCommentClass.
						if (listComment.size() != 0) {
							endPosition = i;
							listComment.add(i);
						}
					}
					/**
					 * Check method and write result
					 */
					if (checkIsMethod(strLine, nameMethod)) {
						classPosition = i;
						for (int countSpace = 0; countSpace < strLine.length(); countSpace++) {
							if (!Character.isWhitespace(strLine.charAt(countSpace))) {
								stringSpace = strLine.substring(0, countSpace);
								break;
							}
						}
						break;
					}
					if (checkMethod(strLine)) {
						listComment.clear();
						reset();
					}
					if (checkClass(strLine)) {
						listComment.clear();
						reset();
					}
					if (strLine.trim().endsWith(";") && !strLine.trim().startsWith("*")) {
						// A field or other statement line also discards the pending comment.
						reset();
					}

				}
			}
			if (classPosition < 0) {
				System.err.println("Error: " + nameMethod + " not found");
			} else if (listComment.size() == 0) {
				for (int i = 0; i < classPosition; i++) {
					strLine = listLine.get(i).toString();
					result += strLine + "\n";
				}
				result += stringSpace + "/**\n";
				result += generateTab(stringSpace, contentComment);
				result += stringSpace + "*/ \n";
				for (int j = classPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j).toString();
					result += strLine + "\n";
				}
				writeFile(filepath, result);
			} else {
				splitComment(listLine, stringSpace);
				for (int i = 0; i < startPosition; i++) {
					strLine = listLine.get(i).toString();
					result += strLine + "\n";
				}
				if (type == CommentWriterType.writeAppend) {
					for (int k = startPosition; k < endPosition; k++) {
						strLine = listLine.get(k).toString();
						if (strLine.length() > 2) {
							result += strLine + "\n";
						}
					}
				} else {
					strLine = listLine.get(startPosition).toString();
					result += strLine + "\n";
				}
				if (endPosition > 0) {
					result += generateTab(stringSpace, contentComment);
				}
				for (int j = endPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j).toString();
					result += strLine + "\n";
				}
				System.out.println(result);
				writeFile(filepath, result);
			}
			in.close();
		} catch (Exception e) {
			System.err.println("Error: " + e.getMessage());
		}
	}

	/**
	 * @param filepath
	 * @param content
	 */
	public void writeFile(String filepath, String content) {
		try {
			// Truncates and rewrites the whole file using the file.encoding property; reading used
			// InputStreamReader's default charset.
			String encoding = System.getProperty("file.encoding");
			OutputStreamWriter output_stream = new OutputStreamWriter(
					new FileOutputStream(filepath), encoding);
			output_stream.write(content);
			output_stream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param stringSpace
	 * @param contentComment
	 * @return comment lines, each prefixed with stringSpace
	 */
	private static String generateTab(String stringSpace, String contentComment) {
		String result = "";
		// split drops trailing empty strings, so a final newline adds no blank line. Empty content
		// yields one line holding only stringSpace.
		for (String s : contentComment.split("\n")) {
			result += stringSpace + s + "\n";
		}
		return result;
	}

	/**
	 * Lays a comment that opens and closes on one line out over three lines, the opening, its text
	 * and the closing marker, so that it is rewritten as any other comment.
	 * 
	 * @param listLine
	 * @param stringSpace
	 */
	private void splitComment(List<String> listLine, String stringSpace) {
		if (startPosition == endPosition) {
			String strLine = listLine.get(startPosition);
			int open = strLine.indexOf("/**") + 3;
			int close = strLine.lastIndexOf("*/");
			listLine.set(startPosition, strLine.substring(0, open));
			listLine.add(startPosition + 1, stringSpace + " * " + strLine.substring(open, close).trim());
			listLine.add(startPosition + 2, stringSpace + " " + strLine.substring(close));
			endPosition = startPosition + 2;
		}
	}

	private void reset() {
		// classPosition is -1 until the target matches.
		classPosition = -1;
		startPosition = 0;
		endPosition = 0;
		listComment.clear();
	}
}
