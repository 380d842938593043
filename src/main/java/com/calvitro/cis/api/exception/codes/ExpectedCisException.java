/*
 * JUnit 4 test rule that delegates to ExpectedException so tests can demand an exception type,
 * message substrings or service exception codes. Expectations are set while the test runs and
 * checked by the wrapped rule afterwards.
 */
package com.calvitro.cis.api.exception.codes;

import org.hamcrest.CoreMatchers;
import org.junit.rules.ExpectedException;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

public final class ExpectedCisException implements TestRule
{

	private final ExpectedException wrapped;

	private ExpectedCisException(final ExpectedException wrapped)
	{
		this.wrapped = wrapped;
	}

	public static ExpectedCisException none()
	{
		return new ExpectedCisException(ExpectedException.none());
	}

	@Override
	public Statement apply(final Statement statement, final Description description)
	{
		return wrapped.apply(statement, description);
	}

	public void expect(final Class<? extends Throwable> type)
	{
		wrapped.expect(CoreMatchers.instanceOf(type));
	}

	/**
	 * Each code adds its own substring matcher on its toString(), so the message must contain all
	 * of them; no codes adds nothing.
	 */
	public void expectCodes(final StandardServiceExceptionCode... codes)
	{
		for (final StandardServiceExceptionCode code : codes)
		{
			wrapped.expectMessage(CoreMatchers.containsString(code.toString()));
		}
	}

	public void expectMessage(final String substring)
	{
		wrapped.expectMessage(CoreMatchers.containsString(substring));
	}

}
