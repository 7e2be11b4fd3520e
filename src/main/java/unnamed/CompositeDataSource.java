/*
 * Joins several data sources into one, in the order they were added. The stream reads each child
 * in turn, the length is the sum of child lengths, and the text is the children's texts joined.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

public class CompositeDataSource extends DataSource {

	private ArrayList<DataSource> sources;
	
	public CompositeDataSource() {
		sources = new ArrayList<DataSource>();
	}
	
	public CompositeDataSource add(DataSource ds) throws Throwable {
		sources.add(ds);
		return this;
	}
	
	protected InputStream openRawStream() throws Throwable {
		ConcatInputStream cis = new ConcatInputStream();
		for (DataSource ds : sources) {
			// Uses each child's raw stream, so a child's own offset and listener are not applied;
			// only this composite's, through openStream.
			cis.addStream(ds.openRawStream());
		}
		return cis;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (DataSource ds : sources) {
			// A child whose toString returns null adds the text "null".
			sb.append(ds.toString());
		}
		return sb.toString();
	}

	protected long getLength() throws Throwable {
		long ret = 0;
		for (DataSource ds : sources) {
			ret += ds.getLength();
		}
		return ret;
	}

}
