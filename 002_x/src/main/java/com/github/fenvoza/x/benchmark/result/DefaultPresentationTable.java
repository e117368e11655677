/*
 * Renders benchmark results as a fixed-width text table with seven columns. Each column's width is
 * the larger of its header label and its longest rendered value. The output is a rule of '='
 * characters, the header row, one row per result and a closing rule, with a single space between
 * cells. Each cell is passed with its column width to StringWorker.appendUntil (name and count) or
 * prependUntil (the numeric columns). The header array is state shared between setHeader and
 * present, which reads labels by index 0 to 6.
 */
package com.github.fenvoza.x.benchmark.result;

import com.github.fenvoza.x.benchmark.BenchmarkRunner;
import com.github.fenvoza.x.benchmark.actor.Actor;
import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.util.XApi;
import com.github.fenvoza.x.worker.ArrayWorker;
import com.github.fenvoza.x.worker.StringWorker;
import lombok.Getter;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * An implementation of an {@link PresentationTable} that presents the results in a nice looking
 * tabular way.
 */
public class DefaultPresentationTable extends PresentationTable {
	/**
	 * The header of the table.
	 */
	@Getter
	@Nonnull
	private String[] header;

	/**
	 * Creates a new {@link DefaultPresentationTable}.
	 *
	 * @param runner  The {@link BenchmarkRunner} that executed the run
	 * @param results The results of the benchmark
	 */
	public DefaultPresentationTable(@Nonnull final BenchmarkRunner runner, @Nonnull final XView<BenchmarkResult> results) {
		super(runner, results);
		// Setting the header here means present always has seven labels to index, since setHeader
		// rejects any other count.
		setHeader("Actor", "Count", "Total [ms]", "Average [ms]", "Median [ms]", "Mode [ms]", "OPs/sec");
	}

	/**
	 * {@inheritDoc}
	 */
	@Nonnull
	@Override
	public String present() {
		final int                       actorNameLength;
		final int                       actorRepetitionLength;
		final int                       averageLength;
		final Runnable                  line;
		final int                       medianLength;
		final int                       modeLength;
		final TextBuilder               result;
		final XView<BenchmarkResult>    results;
		final int                       totalLength;
		final int                       totalRunsPerSecLength;

		result = new TextBuilder();
		results = getResults();

		// With no results, the max call is skipped and the width falls back to the label length.
		// Example: header "Actor" (5) with names "sort" and "quicksort" gives a width of 9.
		actorNameLength = Math.max(getHeader()[0].length(), results.isEmpty() ? 0 : results.max(benchResult -> benchResult.getActor().getName().length()));
		actorRepetitionLength = Math.max(getHeader()[1].length(), results.isEmpty() ? 0 : results.max(benchResult -> String.valueOf(benchResult.getActor().getCount()).length()));
		totalLength = Math.max(getHeader()[2].length(), results.isEmpty() ? 0 : results.max(benchResult -> String.valueOf(benchResult.getTotal()).length()));
		// The width is measured with the same "%.2f" format the row uses, so the cell fits its
		// column.
		averageLength = Math.max(getHeader()[3].length(), results.isEmpty() ? 0 : results.max(benchResult -> String.format("%.2f", benchResult.getAverage()).length()));
		medianLength = Math.max(getHeader()[4].length(), results.isEmpty() ? 0 : results.max(benchResult -> String.valueOf(benchResult.getMedian()).length()));
		modeLength = Math.max(getHeader()[5].length(), results.isEmpty() ? 0 : results.max(benchResult -> String.valueOf(benchResult.getMode()).length()));
		// OPs/sec is count / (total / 1000.0), with total in milliseconds as the header states.
		// Example: count 500 and total 250 give 500 / 0.25 = 2000, a width of 4. A total of 0
		// divides to infinity, which the long cast turns into Long.MAX_VALUE.
		totalRunsPerSecLength = Math.max(getHeader()[6].length(), results.isEmpty() ? 0 : results.max(benchResult -> String.valueOf((long) ((double) benchResult.getActor().getCount() / ((double) benchResult.getTotal() / 1000.0))).length()));

		// The rule has one '=' per character of every column plus one for each of the six gaps, so
		// it spans exactly the width of a row built with single-space separators.
		line = () -> {
			result.appendMany('=', actorNameLength);
			result.append('=');
			result.appendMany('=', actorRepetitionLength);
			result.append('=');
			result.appendMany('=', totalLength);
			result.append('=');
			result.appendMany('=', averageLength);
			result.append('=');
			result.appendMany('=', medianLength);
			result.append('=');
			result.appendMany('=', modeLength);
			result.append('=');
			result.appendMany('=', totalRunsPerSecLength);
			result.newLine();
		};

		// The first rule sits above the header row.
		line.run();

		result.append(StringWorker.appendUntil(getHeader()[0], actorNameLength, ' '));
		result.append(' ');
		result.append(StringWorker.appendUntil(getHeader()[1], actorRepetitionLength, ' '));
		result.append(' ');
		result.append(StringWorker.appendUntil(getHeader()[2], totalLength, ' '));
		result.append(' ');
		result.append(StringWorker.appendUntil(getHeader()[3], averageLength, ' '));
		result.append(' ');
		result.append(StringWorker.appendUntil(getHeader()[4], medianLength, ' '));
		result.append(' ');
		result.append(StringWorker.appendUntil(getHeader()[5], modeLength, ' '));
		result.append(' ');
		result.append(StringWorker.appendUntil(getHeader()[6], totalRunsPerSecLength, ' '));
		result.newLine();

		// The second rule separates the header from the data rows.
		line.run();

		// Rows appear in the iteration order of the results view.
		for (final BenchmarkResult benchResult : results) {
			final Actor actor = benchResult.getActor();

			result.append(StringWorker.appendUntil(actor.getName(), actorNameLength, ' '));
			result.append(' ');
			result.append(StringWorker.appendUntil(String.valueOf(actor.getCount()), actorRepetitionLength, ' '));
			result.append(' ');
			result.append(StringWorker.prependUntil(String.valueOf(benchResult.getTotal()), totalLength, ' '));
			result.append(' ');
			// Formatting follows the default locale and may print a comma as the decimal mark. The
			// width above was measured before this swap, which keeps the length the same.
			result.append(StringWorker.prependUntil(String.format("%.2f", benchResult.getAverage())
			                                              .replace(',', '.'),
			                                        averageLength, ' '));
			result.append(' ');
			result.append(StringWorker.prependUntil(String.valueOf(benchResult.getMedian()), medianLength, ' '));
			result.append(' ');
			result.append(StringWorker.prependUntil(String.valueOf(benchResult.getMode()), modeLength, ' '));
			result.append(' ');
			// This must use the same expression as its width above, or a cell could be wider than
			// its column.
			result.append(StringWorker.prependUntil(String.valueOf((long) ((double) actor.getCount() / ((double) benchResult.getTotal() / 1000.0))), totalRunsPerSecLength, ' '));
			result.newLine();
		}

		// The closing rule ends the table; with empty results, the output is just the header
		// framed by rules.
		line.run();

		return result.toString();
	}

	/**
	 * Sets the header of the table.
	 *
	 * @param header The header to set
	 */
	public void setHeader(@Nonnull final String... header) {
		// The length is checked before the null check. The array is stored as given, so later
		// changes to the caller's array show up in the table.
		XApi.require(header.length == 7, "Header must consist of 7 values");
		XApi.require(ArrayWorker.all(header, Objects::nonNull), "Header cannot have any null value");

		this.header = header;
	}
}
