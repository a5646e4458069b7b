/*
 * Checks a commit message file, named by the first argument, against a bracketed three-part
 * format, exiting with status 0 on a match and 1 otherwise. main reads the file up to the first
 * line containing "#", joins those lines, and hands the text to checkWithRegExp.
 */
package com.epam.mentoring.hook;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommitValidator {
	

	public static void main(String[] args) throws IOException {
		
		BufferedReader reader = null;
		
		try{
			
			String fileName = args.length > 0 ? args[0] : null;
			
			if( fileName == null || fileName.isEmpty() ){
				System.out.println("Не задано имя файла с коммитом.");
				System.exit(1);
			}
			
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream( new File(fileName) ) ) );
			
			String line;
			String stopLetter = "#";
			StringBuffer stringBuffer = new StringBuffer();
			
			// Collect the message up to the first line containing the comment marker
			while(( ( line = reader.readLine()) != null ) && !(line.contains(stopLetter))){
				// Lines are appended with no separator, so a message spread over two lines is
				// checked as one run-on string.
				stringBuffer.append(line);
			}
			
			String resultStr = stringBuffer.toString();
	
			if( checkWithRegExp( resultStr ) ) {
		        System.out.println("Completed.");
		        System.exit(0);
		    }else{
		    	System.out.println("Does not match the pattern [jira-id]"
		    			+ "[bugfix | feature | refactoring | merge | testcase | doc]"
		    			+ "[comment]!");
		    	System.exit(1);
		    }
		} finally {
			if( reader != null ){
				reader.close();
			}
		}
	
	  }
	  
	  public static boolean checkWithRegExp( String commitMessage ){ 
	    // matches() requires the whole text to fit, with exactly one whitespace between brackets;
	    // "[ABC-12] [feature] [Add login]" passes, but any punctuation in the last bracket fails.
	    Pattern pattern = Pattern.compile("\\[[A-Za-z0-9-]*\\]\\s\\[(bugfix|feature|refactoring|merge|testcase|doc)\\]\\s\\[[A-Za-z0-9\\s]*\\]");
	    Matcher matcher = pattern.matcher(commitMessage);
	    return matcher.matches();
	  }

}
