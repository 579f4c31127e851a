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
 * Same operations as CommentTool; only behaviour that differs is noted here.
 */
public class CopyOfCommentTool {

	int startPosition;
	int endPosition;
	int classPosition;
	ArrayList<Integer> listComment = new ArrayList<Integer>();

	/**
	 * Check whether the line is a class declaration
	 * 
	 * @param strLine
	 * @return true if strLine contain class definition
	 */
	public boolean checkClass(String strLine) {
		String tmp = strLine.trim();
		Pattern classP = Pattern.compile("public\\s+class.*|private\\s+class.*|protected\\s+class.*|class.*");
		return classP.matcher(tmp).matches();
	}

	/**
	 * Any line with an access keyword and both parentheses counts, in any order.
	 */
	public boolean checkMethod(String strLine) {
		String[] arrayStr = { "public", "private", "protected" };
		for (int i = 0; i < arrayStr.length; i++) {
			if (strLine.contains(arrayStr[i])) {
				if (strLine.contains("(") && strLine.contains(")")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Check method declaration
	 * 
	 * @param strLine
	 * @param nameMethod
	 * @return
	 */
	public boolean checkIsMethod(String strLine, String nameMethod) {
		if (checkMethod(strLine)) {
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
	 * @return
	 */
	public boolean checkIsClass(String strLine, String nameClass) {
		// nameClass is inserted into the regex unescaped.
		String tmp = strLine.trim();
		String pattern = "public\\s+class\\s" + nameClass + ".*|private\\s+class\\s" + nameClass
				+ ".*|protected\\s+class\\s" + nameClass + ".*|class\\s" + nameClass + ".*";
		Pattern classP = Pattern.compile(pattern);
		return classP.matcher(tmp).matches();
	}

	/**
	 * 
	 * @param filepath
	 * @param nameClass
	 * @param contentComment
	 * @param type
	 */
	public void addCommentClass(String filepath, String nameClass, String contentComment, int type) {
		// Clears the positions from earlier calls.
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
				strLine = listLine.get(i);
				if (strLine.length() != 0) {

					/**
					 * Find comment position
					 */
					if (strLine.contains("/**")) {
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
				// With no pending comment, a new one goes before classPosition.
				for (int i = 0; i < classPosition; i++) {
					strLine = listLine.get(i);
					result += strLine + "\n";
				}
				result += stringSpace + "/**\n";
				result += generateTab(stringSpace, contentComment);
				result += stringSpace + " */ \n";
				for (int j = classPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j);
					result += strLine + "\n";
				}
				writeFile(filepath, result);
			} else {
				splitComment(listLine, stringSpace);
				for (int i = 0; i < startPosition; i++) {
					strLine = listLine.get(i);
					result += strLine + "\n";
				}
				if(type == CommentWriterType.writeAppend){
					for (int k = startPosition; k <endPosition; k++) {
						strLine = listLine.get(k);
						if(strLine.length()>2){
							result += strLine + "\n";
						}
					}
				}else{
					// Overwrite keeps only the opening line; the new lines follow it.
					strLine = listLine.get(startPosition);
					result += strLine + "\n";
				}
				if (endPosition > 0) {
					result += generateTab(stringSpace, contentComment);
				}
				for (int j = endPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j);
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
	 * 
	 * @param filepath
	 * @param nameMethod
	 * @param contentComment
	 * @param type
	 */
	public void addCommentMethod(String filepath, String nameMethod, String contentComment, int type) {
		// Clears the positions from earlier calls, as addCommentClass does.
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
				strLine = listLine.get(i);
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
						// A non-target method or class line discards the pending comment.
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
					strLine = listLine.get(i);
					result += strLine + "\n";
				}
				result += stringSpace + "/**\n";
				result += generateTab(stringSpace, contentComment);
				// The closing marker has no leading space.
				result += stringSpace + "*/ \n";
				for (int j = classPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j);
					result += strLine + "\n";
				}
				writeFile(filepath, result);
			} else {
				splitComment(listLine, stringSpace);
				for (int i = 0; i < startPosition; i++) {
					strLine = listLine.get(i);
					result += strLine + "\n";
				}
				if(type == CommentWriterType.writeAppend){
					for (int k = startPosition; k <endPosition; k++) {
						strLine = listLine.get(k);
						if(strLine.length()>2){
							result += strLine + "\n";
						}
					}
				}else{
					strLine = listLine.get(startPosition);
					result += strLine + "\n";
				}
				if (endPosition > 0) {
					result += generateTab(stringSpace, contentComment);
				}
				for (int j = endPosition; j < listLine.size(); j++) {
					strLine = listLine.get(j);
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
			// The whole file is truncated and rewritten in the file.encoding charset.
			String encoding = System.getProperty("file.encoding");
			OutputStreamWriter output_stream = new OutputStreamWriter(
					new FileOutputStream(filepath), encoding);
			output_stream.write(content);
			output_stream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String generateTab(String stringSpace, String contentComment) {
		String result = "";
		// Each line gets the prefix; empty content gives one line of stringSpace only.
		for (String s : contentComment.split("\n")) {
			result += stringSpace + s + "\n";
		}
		return result;
	}

	/**
	 * Lays a comment that opens and closes on one line out over three lines, the opening, its text
	 * and the closing marker, so that it is rewritten as any other comment.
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
