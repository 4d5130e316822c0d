package unnamed;

import android.os.IInterface;

// Written for PhenotypeClient, which calls it: the Play services binder interface com.google.android.gms.phenotype.internal.IPhenotypeService.
interface PhenotypeService extends IInterface {
}
