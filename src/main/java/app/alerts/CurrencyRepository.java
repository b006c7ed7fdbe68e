package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.CurrencyModel;

import java.util.ArrayList;
import java.util.List;

import app.log.LogUtil;

/**
 * Reads the currencies (table Currencies). The list is read once and kept, as the formatters ask for a
 * currency on every amount they show.
 */
public class CurrencyRepository extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(CurrencyRepository.class);

	private static CurrencyRepository instance = new CurrencyRepository();

	private List<CurrencyModel> currencies = null;

	private CurrencyRepository() {
	}

	public static CurrencyRepository getInstance() {
		return instance;
	}

	public synchronized List<CurrencyModel> getAllCurrencies() {
		if (currencies == null || currencies.isEmpty()) {
			List<CurrencyModel> list = new ArrayList<>();
			try {
				List stored = createDbAccess().get(CurrencyModel.class);
				if (stored != null) {
					list.addAll(stored);
				}
			} catch (Exception e) {
				LogUtil.error(logger, "getAllCurrencies()...exception", e);
			}
			currencies = list;
		}
		return currencies;
	}

	public List<CurrencyModel> getCurrencies() {
		return getAllCurrencies();
	}

	/**
	 * The currency with this code (case ignored), or null.
	 */
	public CurrencyModel getCurrencyModelForCode(String code) {
		if (code == null) {
			return null;
		}
		for (CurrencyModel currency : getAllCurrencies()) {
			if (code.equalsIgnoreCase(currency.getCode())) {
				return currency;
			}
		}
		return null;
	}

	public CurrencyModel getCurrency(String code) {
		return getCurrencyModelForCode(code);
	}

	public CurrencyModel getCurrencyByCode(String code) {
		return getCurrencyModelForCode(code);
	}
}
