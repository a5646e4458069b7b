/*
 * Tests the commit-message hook in two ways: it runs CommitValidator's main in a separate JVM on a
 * temporary message file and checks the exit code, and it calls the static checkWithRegExp
 * directly on single header lines.
 */
package com.epam.mentoring.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CommitValidatorTest {

	// Runs the hook as git does: its own java process, given the message file
	private static int run( String message ) throws Exception {
		// Reusing this JVM's binary and classpath lets the child process load the compiled hook
		// class.
		ProcessBuilder builder = new ProcessBuilder( System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), CommitValidator.class.getName() );
		// A null message adds no file argument, which the test below expects to exit with 1.
		if( message != null ){
			File file = File.createTempFile("COMMIT_EDITMSG", null);
			file.deleteOnExit();
			Files.write( file.toPath(), message.getBytes("UTF-8") );
			builder.command().add( file.getPath() );
		}
		// waitFor blocks until the child ends and returns its exit code.
		return builder.inheritIO().start().waitFor();
	}

	@Test
	public void hookAcceptsMatchingMessageAndRefusesOthers() throws Exception {
		// The message passes even though it has a trailing '#' comment line.
		assertEquals( 0, run("[MENT42] [feature] [Add hook]\n# Please enter the commit message for your changes.\n") );
		assertEquals( 1, run("Add hook\n") );
		assertEquals( 1, run( null ) );
	}

	@Test
	public void checkWithRegExpAcceptsOnlyKnownTypesBetweenSpacedBrackets() {
		for( String type : new String[]{ "bugfix", "feature", "refactoring", "merge", "testcase", "doc" } ){
			assertTrue( type, CommitValidator.checkWithRegExp("[MENT42] [" + type + "] [Add hook]") );
		}
		assertTrue( CommitValidator.checkWithRegExp("[MENT-42] [bugfix] [Fix hook]") );
		assertFalse( CommitValidator.checkWithRegExp("[MENT42] [hotfix] [Add hook]") );
		// The type is valid here, but the brackets have no spaces between them, so the check
		// fails.
		assertFalse( CommitValidator.checkWithRegExp("[MENT42][feature][Add hook]") );
	}
}
