/*
 * Reduces a buffer of 3-byte pixels to a 256-colour palette using a network of 256 neurons.
 * learn() samples pixels and pulls the closest neuron and its neighbours toward each sample.
 * unbiasNetwork() scales neurons back to byte range and tags each with its palette index.
 * buildIndex() then sorts neurons by component 1 and fills a lookup table, and getColormap() emits
 * 768 palette bytes. process() runs these four steps in that order, which the index and colormap
 * need. findClosest() maps a colour to a palette index and only works after buildIndex().
 */
package unnamed;

/**
 * Neural-network colour quantizer that reduces sampled RGB pixels to a 256-entry palette.
 */
class ColorQuantizer
{
  /**
   * Divisor for shrinking the learning rate; learn() sets it from sampleFactor, e.g. 10 gives
   * (9/3)+30 = 33.
   */
  protected int alphaDecay;
  /**
   * For each value 0..255 of component 1, the position in the sorted network where findClosest
   * starts searching.
   */
  protected int[] netIndex = new int[256];
  /**
   * Per-neuron penalty and win rate, updated by contest so neurons that win often lose their edge.
   */
  protected int[] bias = new int[256];
  protected int[] frequency = new int[256];
  /**
   * Neighbour pull strength by distance from the winner; an entry divided by 262144 is the
   * fraction of the way a neighbour moves.
   */
  protected int[] radiusPower = new int[32];

  protected byte[] pixels;
  protected int length;
  protected int sampleFactor;
  protected int[][] network;


  public ColorQuantizer(byte[] pixels, int len, int sampleFactor)
  {
    this.pixels = pixels;
    this.length = len;
    this.sampleFactor = sampleFactor;
    
    this.network = new int[256][];
    for (int i = 0; i < 256; i++)
    {
      this.network[i] = new int[4];
      int[] p = this.network[i];
      // Starts as a grey ramp in units shifted left by 4: i = 255 gives 4080, the same scale
      // learn() gives samples.
      p[0] = (p[1] = p[2] = (i << 12) / 256);
      

      // 256 >> 10 is 0, so contest applies no decay to a neuron until its frequency reaches 1024
      // through +64 wins.
      this.frequency[i] = 256;
      this.bias[i] = 0;
    }
  }
  protected void alterNeighbors(int radius, int i, int b, int g, int r)
  {
    // Clamping to -1 and 256 keeps both walks inside the array; the neighbour at distance m on
    // each side gets radiusPower[m].
    int lo = i - radius;
    if (lo < -1) {
      lo = -1;
    }
    int hi = i + radius;
    if (hi > 256) {
      hi = 256;
    }
    int j = i + 1;
    int k = i - 1;
    int m = 1;
    while ((j < hi) || (k > lo))
    {
      int a = radiusPower[(m++)];
      int[] p;
      if (j < hi)
      {
        p = network[(j++)];
        try
        {
          // Example: radius 32 at distance 16 gives (1024-256)*256/1024 = 192, times alpha 1024 =
          // 196608, so the neighbour moves 0.75 of the way.
          p[0] -= a * (p[0] - b) / 262144;
          p[1] -= a * (p[1] - g) / 262144;
          p[2] -= a * (p[2] - r) / 262144;
        }
        catch (Exception ignored) {}
      }
      if (k > lo)
      {
        p = network[(k--)];
        try
        {
          p[0] -= a * (p[0] - b) / 262144;
          p[1] -= a * (p[1] - g) / 262144;
          p[2] -= a * (p[2] - r) / 262144;
        }
        catch (Exception ignored) {}
      }
    }
  }
  
  /**
   * Moves neuron i alpha/1024 of the way toward the sample; the starting alpha of 1024 puts it
   * right on the sample.
   */
  protected void alterSingle(int alpha, int i, int b, int g, int r) {
    int[] n = network[i];
    n[0] -= alpha * (n[0] - b) / 1024;
    n[1] -= alpha * (n[1] - g) / 1024;
    n[2] -= alpha * (n[2] - r) / 1024;
  }
  
  public byte[] getColormap()
  {
    byte[] map = new byte[768];
    int[] index = new int[256];
    for (int i = 0; i < 256; i++) {
      // Inverts the tags that unbiasNetwork stores in slot 3, so the output is in palette-index
      // order even after buildIndex sorted the neurons.
      index[this.network[i][3]] = i;
    }
    int k = 0;
    for (int i = 0; i < 256; i++)
    {
      int j = index[i];
      map[(k++)] = ((byte)this.network[j][0]);
      map[(k++)] = ((byte)this.network[j][1]);
      map[(k++)] = ((byte)this.network[j][2]);
    }
    return map;
  }
  
  /**
   * Uses Manhattan distance. It credits the plain nearest neuron but returns the nearest once bias
   * is subtracted, which lets rarely winning neurons catch up.
   */
  protected int contest(int b, int g, int r) {
    int bestd = Integer.MAX_VALUE;
    int bestbiasd = bestd;
    int bestpos = -1;
    int bestbiaspos = bestpos;
    for (int i = 0; i < 256; i++)
    {
      int[] n = this.network[i];
      int dist = n[0] - b;
      if (dist < 0) {
        dist = -dist;
      }
      int a = n[1] - g;
      if (a < 0) {
        a = -a;
      }
      dist += a;
      a = n[2] - r;
      if (a < 0) {
        a = -a;
      }
      dist += a;
      if (dist < bestd)
      {
        bestd = dist;
        bestpos = i;
      }
      int biasdist = dist - (this.bias[i] >> 12);
      if (biasdist < bestbiasd)
      {
        bestbiasd = biasdist;
        bestbiaspos = i;
      }
      int betafreq = this.frequency[i] >> 10;
      this.frequency[i] -= betafreq;
      this.bias[i] += (betafreq << 10);
    }
    // Only the unbiased winner gets frequency +64 and bias -65536, which lowers its chance in
    // later biased contests.
    this.frequency[bestpos] += 64;
    this.bias[bestpos] -= 65536;
    
    return bestbiaspos;
  }
  

  /**
   * Selection sort on component 1. All four slots are swapped so each palette tag travels with its
   * colour, and values must already be 0..255.
   */
  public void buildIndex()
  {
    int previouscol = 0;
    int startpos = 0;
    for (int i = 0; i < 256; i++)
    {
      int[] p = this.network[i];
      int smallpos = i;
      int smallval = p[1];
      for (int j = i + 1; j < 256; j++)
      {
        int[] q = this.network[j];
        if (q[1] < smallval)
        {
          smallpos = j;
          smallval = q[1];
        }
      }
      int[] q = this.network[smallpos];
      if (i != smallpos)
      {
        int temp = q[0];q[0] = p[0];p[0] = temp;
        temp = q[1];q[1] = p[1];p[1] = temp;
        temp = q[2];q[2] = p[2];p[2] = temp;
        temp = q[3];q[3] = p[3];p[3] = temp;
      }
      if (smallval != previouscol)
      {
        // Example: entries 0..2 hold 0 and entry 3 holds 5. This sets netIndex[0] to (0+3)>>1 = 1
        // and netIndex[1..4] to 3.
        this.netIndex[previouscol] = (startpos + i >> 1);
        for (int j = previouscol + 1; j < smallval; j++) {
          this.netIndex[j] = i;
        }
        previouscol = smallval;
        startpos = i;
      }
    }
    // Closes the last run; every higher value points at 255.
    this.netIndex[previouscol] = (startpos + 255 >> 1);
    for (int j = previouscol + 1; j < 256; j++) {
      this.netIndex[j] = 255;
    }
  }
  
  public void learn() {
    // Buffers under 1509 bytes are sampled in full, stepping one pixel at a time.
    if (this.length < 1509)
    {
      this.sampleFactor = 1;
    }
    this.alphaDecay = ((this.sampleFactor - 1) / 3 + 30);
    byte[] p = pixels;
    // Example: length 30000 with factor 10 gives 1000 samples, and the rate and radius shrink
    // every delta = 10 of them.
    int samplePixels = this.length / (this.sampleFactor * 3);
    int delta = samplePixels / 100;
    int radius = 32;
    for (int k = 0; k < 32; k++)
    {
      // At radius 32, k = 0 gives 1024*256 = 262144, a full move for the adjacent neighbour.
      radiusPower[k] = (1024 * ((radius * radius - k * k) * 256 / (radius * radius)));
    }
    int step;
    // Each step is 3 times the number tested (1497 = 3×499), so curpos always moves by whole
    // 3-byte groups. The first step whose factor does not divide length is taken.
    if (this.length < 1509) {
      step = 3;
    } else if (this.length % 499 != 0) {
      step = 1497;
    } else if (this.length % 491 != 0) {
      step = 1473;
    } else if (this.length % 487 != 0) {
      step = 1461;
    } else
      step = 1509;
    int j = 2048;
    int alpha = 1024;
    int curpos = 0;
    int ii = 0;
    while (ii < samplePixels)
    {
      // Shifting left by 4 puts samples on the network's scale; the byte at curpos drives
      // component 0.
      int r = (p[(curpos + 0)] & 0xFF) << 4;
      int g = (p[(curpos + 1)] & 0xFF) << 4;
      int b = (p[(curpos + 2)] & 0xFF) << 4;
      int netpos = contest(r, g, b);
      alterSingle(alpha, netpos, r, g, b);
      if (radius != 0) {
        alterNeighbors(radius, netpos, r, g, b);
      }
      curpos += step;
      if (curpos >= this.length) {
        curpos -= this.length;
      }
      ii++;
      // Fewer than 100 samples gives delta 0; raising it to 1 avoids a modulo by zero and shrinks
      // the rate and radius after every sample.
      if (delta == 0) {
        delta = 1;
      }
      if (ii % delta == 0)
      {
        alpha -= alpha / this.alphaDecay;
        // Example: j falls from 2048 to 1980, so radius drops from 32 to 30; once radius is 1 or
        // less, neighbour updates stop.
        j -= j / 30;
        radius = j >> 6;
        if (radius <= 1) {
          radius = 0;
        }
        for (int k2 = 0; k2 < radius; k2++)
        {
          radiusPower[k2] = (alpha * ((radius * radius - k2 * k2) * 256 / (radius * radius)));
        }
      }
    }
  }
  
  /**
   * Needs buildIndex first and g in 0..255. Returns the palette tag in slot 3, or -1 if no neuron
   * is closer than 1000.
   */
  public int findClosest(int b, int g, int r) {
    int bestd = 1000;
    int best = -1;
    int i = netIndex[g];
    int j = i - 1;
    while ((i < 256) || (j >= 0))
    {
      int a;
      if (i < 256)
      {
        int[] p = network[i];
        int dist = p[1] - g;
        // The network is sorted on component 1, so once that gap alone reaches bestd, no further
        // entry this way can win.
        if (dist >= bestd)
        {
          i = 256;
        }
        else
        {
          i++;
          if (dist < 0) {
            dist = -dist;
          }
          a = p[0] - b;
          if (a < 0) {
            a = -a;
          }
          dist += a;
          if (dist < bestd)
          {
            a = p[2] - r;
            if (a < 0) {
              a = -a;
            }
            dist += a;
            if (dist < bestd)
            {
              bestd = dist;
              best = p[3];
            }
          }
        }
      }
      if (j >= 0)
      {
        int[] p = network[j];
        int dist = g - p[1];
        if (dist >= bestd)
        {
          j = -1;
        }
        else
        {
          j--;
          if (dist < 0) {
            dist = -dist;
          }
          a = p[0] - b;
          if (a < 0) {
            a = -a;
          }
          dist += a;
          if (dist < bestd)
          {
            a = p[2] - r;
            if (a < 0)
              a = -a;
            dist += a;
            if (dist < bestd)
            {
              bestd = dist;
              best = p[3];
            }
          }
        }
      }
    }
    return best;
  }
  
  /**
   * The order matters: unbiasing sets the 0..255 values and tags that buildIndex and getColormap
   * rely on.
   */
  public byte[] process()
  {
    learn();
    unbiasNetwork();
    buildIndex();
    return getColormap();
  }
  
  public void unbiasNetwork() {
    for (int i = 0; i < 256; i++)
    {
      // Shifting right by 4 undoes the scaling from learn(), and slot 3 records each neuron's
      // palette position before sorting.
      network[i][0] >>= 4;
      network[i][1] >>= 4;
      network[i][2] >>= 4;
      network[i][3] = i;
    }
  }
}
